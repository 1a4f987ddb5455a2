// Stand-in for the layout library's base layouter; the other layouter stand-ins extend it.
package app.layout;

import app.graph.Board;
import app.graph.BoardIterator;
import app.graph.Segment;
import app.model.Property;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LayoutAlgorithm implements CoreLayouter {

    protected byte mode;

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean canLayout(Graph graph) {
        return true;
    }

    public void doLayout(Graph graph) {
    }

    /** Moves the node so that its centre is at (x, y). */
    protected static void moveTo(Graph graph, Board node, double x, double y) {
        NodeRealizer r = graph.getRealizer(node);
        r.setFrame(x - r.getWidth() / 2, y - r.getHeight() / 2, r.getWidth(), r.getHeight());
    }

    /** Replaces the bends of the edge by the given x, y pairs. */
    protected static void setBends(Graph graph, Segment edge, double... xy) {
        EdgeRealizer r = graph.getRealizer(edge);
        r.clearBends();
        for (int i = 0; i + 1 < xy.length; i += 2) {
            r.addBend(xy[i], xy[i + 1]);
        }
    }

    /** The edges the provider under the key marks, or every edge if there is no provider. */
    protected static List<Segment> edgesIn(Graph graph, Object key) {
        Object provider = key == null ? null : graph.getDataProvider(key);
        List<Segment> edges = new ArrayList<>();
        for (BoardIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
            if (!(provider instanceof Property) || ((Property) provider).getBool(it.next())) {
                edges.add(it.next());
            }
        }
        return edges;
    }

    /**
     * Breadth-first search along both edge directions: each reached node with its parent (the root
     * with null), in search order.
     */
    protected static Map<Board, Board> bfs(Graph graph, Board root) {
        Map<Board, Board> parent = new LinkedHashMap<>();
        parent.put(root, null);
        Deque<Board> queue = new ArrayDeque<>(List.of(root));
        while (!queue.isEmpty()) {
            Board n = queue.poll();
            for (BoardIterator it = n.adjacentEdges(); it.hasNext(); it.advance()) {
                Board m = it.next().getSource() == n ? it.next().getTarget() : it.next().getSource();
                if (!parent.containsKey(m)) {
                    parent.put(m, n);
                    queue.add(m);
                }
            }
        }
        return parent;
    }

    /** The number of edges from the root of a bfs result to the node. */
    protected static int depth(Map<Board, Board> tree, Board node) {
        int d = 0;
        for (Board n = tree.get(node); n != null; n = tree.get(n)) {
            d++;
        }
        return d;
    }

    /**
     * The centre node: 0 the first node without incoming edges, 1 a node nearest to all others,
     * 2 a node of most edges, 3 the first selected node (else as 1).
     */
    protected static Board center(Graph graph, int policy) {
        Board best = null;
        double bestValue = Double.MAX_VALUE;
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            Board n = c.current();
            double value;
            if (policy == 0) {
                value = n.inDegree() == 0 ? n.index() : Integer.MAX_VALUE;
            } else if (policy == 2) {
                value = -n.degree();
            } else if (policy == 3 && !graph.selectedNodes().isEmpty()) {
                return graph.selectedNodes().get(0);
            } else {
                Map<Board, Board> tree = bfs(graph, n);
                value = graph.nodeCount() - tree.size();
                for (Board m : tree.keySet()) {
                    value = Math.max(value, depth(tree, m));
                }
            }
            if (value < bestValue) {
                best = n;
                bestValue = value;
            }
        }
        return best;
    }
}
