package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Node list over a snapshot: hasMore() while there is a current node, current() returns it,
 * advance() moves on.
 */
public class NodeList {

    private final List<Board> items;

    private int index;

    public NodeList(final Collection<Board> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasMore() {
        return index < items.size();
    }

    public Board current() {
        return items.get(index);
    }

    public void advance() {
        index++;
    }

    public int size() {
        return items.size();
    }
}
