package app.balloon;

import app.graph.Segment;
import app.model.Property;

import java.util.Collection;

/**
 * Scope provider of the parallel-edge module: the edges with an end node in the collection.
 */
class AdjacentEdgesProvider implements Property {

    private final Collection<?> nodes;

    AdjacentEdgesProvider(ParallelEdgesSetting owner, Collection<?> nodes) {
        this.nodes = nodes;
    }

    public Object get(Object edge) {
        return nodes.contains(((Segment) edge).getSource()) || nodes.contains(((Segment) edge).getTarget());
    }
}
