package app.graph;

import java.util.EventObject;

/**
 * A change of a graph hierarchy; the type tells what changed.
 */
public class BoardEvent extends EventObject {

    /** A node was moved into or out of a group. */
    public static final int PARENT_CHANGED = 0;
    /** A group got or lost its inner graph. */
    public static final int INNER_GRAPH_CHANGED = 1;

    private final int type;

    public BoardEvent(final Object source, final int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
