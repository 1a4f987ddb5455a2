package app.graph;

import java.util.Collection;

/**
 * Node list over a snapshot: hasMore() while there is a current node, current() returns it,
 * advance() moves on.
 */
public class NodeList extends NodeCursor {

    public NodeList(final Collection<Board> items) {
        super(items);
    }

    public boolean hasMore() {
        return hasNext();
    }

    public int size() {
        return items.size();
    }
}
