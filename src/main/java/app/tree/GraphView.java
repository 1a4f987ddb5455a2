package app.tree;

import app.graph.Segment;
import app.table.Graph;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The hierarchy of nested graphs, found from its root graph (smallest form the GML writer needs;
 * the group-node issue completes it). A graph without a hierarchy has none.
 */
public class GraphView {

    private static final Map<Graph, GraphView> HIERARCHIES = new WeakHashMap<>();

    private final Graph root;

    public GraphView(Graph root) {
        this.root = root;
        HIERARCHIES.put(root, this);
    }

    public static GraphView forGraph(Graph graph) {
        return HIERARCHIES.get(graph);
    }

    public boolean contains(Segment edge) {
        return edge.getGraph() == root && root.contains(edge);
    }

    public Object getSourceNode(Segment edge) {
        return edge.getSource();
    }

    public Object getTargetNode(Segment edge) {
        return edge.getTarget();
    }
}
