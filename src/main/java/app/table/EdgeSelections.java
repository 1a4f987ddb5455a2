package app.table;

import app.graph.Board;
import app.model.Property;

import java.util.List;

/**
 * Selection helpers for layout data providers.
 */
public final class EdgeSelections {

    private EdgeSelections() {
    }

    /** A live provider: Boolean.TRUE for each selected node or edge of the graph. */
    public static Property selection(final Graph graph) {
        return key -> Boolean.valueOf(graph.isSelected(key));
    }

    /** The selected nodes now, in node order. */
    public static List<Board> selectedNodes(Graph graph) {
        return graph.selectedNodes();
    }
}
