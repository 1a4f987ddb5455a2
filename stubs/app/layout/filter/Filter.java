// Stand-in for the layout library's node filter: accepts the nodes of its graph.
package app.layout.filter;

import app.graph.Board;
import app.layout.Graph;

public class Filter {

    private final Graph graph;

    public static boolean hasSelection(Graph graph) {
        return !graph.selectedNodes().isEmpty() || graph.selectedEdges().hasCurrent();
    }

    public Filter(Graph graph) {
        this.graph = graph;
    }

    public boolean accepts(Board node) {
        return node.getGraph() == graph;
    }

    public void close() {
    }
}
