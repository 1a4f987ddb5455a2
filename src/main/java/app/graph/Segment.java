package app.graph;

import app.table.Graph;

import java.util.List;

/**
 * A directed edge of a graph.
 */
public class Segment {

    private final Board source;
    private final Board target;

    public Segment(final Board source, final Board target) {
        this.source = source;
        this.target = target;
    }

    public Board getSource() {
        return source;
    }

    public Board getTarget() {
        return target;
    }

    public Graph getGraph() {
        return source.getGraph();
    }

    /** Position in the graph's edge order, -1 once removed. */
    public int index() {
        return getGraph().indexOf(this);
    }

    /** The next outgoing edge of the source, or null. */
    public Segment nextOutEdge() {
        List<Segment> out = getGraph().outEdges(source);
        int i = out.indexOf(this) + 1;
        return i > 0 && i < out.size() ? out.get(i) : null;
    }
}
