package app.base;

import app.graph.Segment;
import app.model.Property;

/**
 * Edge predicates made from a node predicate: true for the edges whose source (or target) it holds for.
 */
public final class EndpointFilters {

    private EndpointFilters() {
    }

    public static Object atSource(Object nodePredicate) {
        return (Property) edge -> ((Property) nodePredicate).getBool(((Segment) edge).getSource());
    }

    public static Object atTarget(Object nodePredicate) {
        return (Property) edge -> ((Property) nodePredicate).getBool(((Segment) edge).getTarget());
    }
}
