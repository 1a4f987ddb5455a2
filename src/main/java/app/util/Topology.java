package app.util;

import app.graph.Board;
import app.graph.NodeCursor;
import app.table.Graph;

/**
 * Finds the root node of a context: the node itself, or a graph's first node without incoming edges.
 */
public final class Topology {

    private Topology() {
    }

    public static Board findRoot(Object context) {
        if (context instanceof Graph) {
            for (NodeCursor c = ((Graph) context).nodes(); c.hasNext(); c.advance()) {
                if (c.current().inDegree() == 0) {
                    return c.current();
                }
            }
            return null;
        }
        return (Board) context;
    }
}
