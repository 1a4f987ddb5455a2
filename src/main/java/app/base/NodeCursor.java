package app.base;

import app.graph.Board;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Node cursor over a snapshot: hasNext() while there is a current node, getNode() returns it,
 * next() moves on.
 */
public class NodeCursor {

    private final List<Board> items;

    private int index;

    public NodeCursor(final Collection<Board> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Board getNode() {
        return items.get(index);
    }

    public void next() {
        index++;
    }
}
