package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Node cursor over a snapshot: hasNext() while there is a current node, current() returns it,
 * advance() moves on.
 */
public class NodeCursor {

    protected final List<Board> items;

    private int index;

    public NodeCursor(final Collection<Board> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Board current() {
        return items.get(index);
    }

    public void advance() {
        index++;
    }
}
