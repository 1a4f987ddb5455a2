package app.balloon;

import app.graph.Segment;
import app.model.Property;
import app.table.Graph;

/**
 * Scope provider of the channel router: the edges with a selected end node are in scope.
 */
class ScopeAtSelectedNodesListener implements Property {

    private final Graph graph;

    ScopeAtSelectedNodesListener(ChannelEdgeRouter owner, Graph graph) {
        this.graph = graph;
    }

    public Object get(Object edge) {
        return graph.isSelected(((Segment) edge).getSource()) || graph.isSelected(((Segment) edge).getTarget());
    }
}
