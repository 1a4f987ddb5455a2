package app.base;

import app.graph.Board;

import java.util.Collection;

/**
 * Node cursor over a snapshot: hasNext() while there is a current node, getNode() returns it,
 * next() moves on.
 */
public class NodeCursor extends app.graph.NodeCursor {

    public NodeCursor(final Collection<Board> items) {
        super(items);
    }

    public Board getNode() {
        return current();
    }

    public void next() {
        advance();
    }
}
