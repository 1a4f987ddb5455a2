package app.graph;

import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a graph. The graph keeps the structure; a node answers from it.
 */
public class Board {

    private final Graph graph;

    public Board(final Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    /** Position in the graph's node order, -1 once removed. */
    public int index() {
        return graph.indexOf(this);
    }

    public int outDegree() {
        return graph.outEdges(this).size();
    }

    public int inDegree() {
        return graph.inEdges(this).size();
    }

    public int degree() {
        return outDegree() + inDegree();
    }

    /** The first outgoing edge, or null. */
    public Segment firstOutEdge() {
        List<Segment> out = graph.outEdges(this);
        return out.isEmpty() ? null : out.get(0);
    }

    /** Outgoing, then incoming edges (a self-loop twice). */
    public BoardIterator adjacentEdges() {
        List<Segment> all = new ArrayList<>(graph.outEdges(this));
        all.addAll(graph.inEdges(this));
        return new BoardIterator(all);
    }
}
