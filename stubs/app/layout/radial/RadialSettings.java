// Stand-in for the radial layouter: the centre node (by the centre strategy) stays where it is, the
// others go on one ring per breadth-first layer around it, evenly spaced; a ring is the layer
// distance beyond the one inside it, or wider when its nodes need more room; edges become straight.
package app.layout.radial;

import app.graph.Board;
import app.graph.Segment;
import app.layout.EdgeBundling;
import app.layout.LayoutAlgorithm;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RadialSettings extends LayoutAlgorithm {

    private byte centerStrategy = 1;
    private byte layering = 4;
    private double layerDistance = 100;
    private double nodeDistance = 30;
    private double sectorSize = 360;
    private byte edgeRouting = 1;
    private int smoothness = 20;
    private boolean considerNodeLabels;
    private final EdgeBundling bundling = new EdgeBundling();

    public byte getCenterStrategy() {
        return centerStrategy;
    }

    public void setCenterStrategy(byte code) {
        centerStrategy = code;
    }

    public byte getLayering() {
        return layering;
    }

    public void setLayering(byte code) {
        layering = code;
    }

    public double getLayerDistance() {
        return layerDistance;
    }

    public void setLayerDistance(double distance) {
        layerDistance = distance;
    }

    public double getNodeDistance() {
        return nodeDistance;
    }

    public void setNodeDistance(double distance) {
        nodeDistance = distance;
    }

    public double getSectorSize() {
        return sectorSize;
    }

    public void setSectorSize(double degrees) {
        sectorSize = degrees;
    }

    public byte getEdgeRouting() {
        return edgeRouting;
    }

    public void setEdgeRouting(byte code) {
        edgeRouting = code;
    }

    public int getEdgeSmoothness() {
        return smoothness;
    }

    public void setEdgeSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public boolean isConsiderNodeLabels() {
        return considerNodeLabels;
    }

    public void setConsiderNodeLabels(boolean consider) {
        considerNodeLabels = consider;
    }

    public EdgeBundling getBundling() {
        return bundling;
    }

    public void doLayout(Graph graph) {
        Board center = center(graph, centerStrategy);
        if (center == null) {
            return;
        }
        Map<Board, Board> tree = bfs(graph, center);
        List<List<Board>> rings = new ArrayList<>();
        int outer = 0;
        for (Board m : tree.keySet()) {
            outer = Math.max(outer, depth(tree, m) + 1);
        }
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            // nodes the search does not reach go on an extra outer ring
            int layer = tree.containsKey(c.current()) ? depth(tree, c.current()) : outer;
            while (rings.size() <= layer) {
                rings.add(new ArrayList<>());
            }
            rings.get(layer).add(c.current());
        }
        NodeRealizer r = graph.getRealizer(center);
        double cx = r.getCenterX(), cy = r.getCenterY(), radius = 0;
        for (List<Board> ring : rings.subList(1, rings.size())) {
            double room = 0;
            for (Board n : ring) {
                room += Math.max(graph.getRealizer(n).getWidth(), graph.getRealizer(n).getHeight()) + nodeDistance;
            }
            radius = Math.max(radius + layerDistance, room / (2 * Math.PI));
            for (int i = 0; i < ring.size(); i++) {
                double a = 2 * Math.PI * i / ring.size();
                moveTo(graph, ring.get(i), cx + radius * Math.cos(a), cy + radius * Math.sin(a));
            }
        }
        for (Segment e : edgesIn(graph, null)) {
            setBends(graph, e);
        }
    }
}
