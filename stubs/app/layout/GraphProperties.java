// Stand-in for the parallel-edge layouter: edges between the same two nodes (in scope) get paths
// parallel to their first edge (a master edge if marked), the line distance apart; the paths bend
// a third of the way from each end, or at the join distance when the ends are joined.
package app.layout;

import app.graph.Segment;
import app.model.Property;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphProperties extends LayoutAlgorithm {

    public static final Object SCOPE_DP_KEY = "GraphProperties.SCOPE_DP_KEY";
    public static final Object MASTER_EDGES_DP_KEY = "GraphProperties.MASTER_EDGES_DP_KEY";

    private boolean directed;
    private boolean adaptive = true;
    private double lineDistance = 10;
    private boolean joinEnds;
    private double joinDistance = 20;

    public boolean isDirectedMode() {
        return directed;
    }

    public void setDirectedMode(boolean directed) {
        this.directed = directed;
    }

    public boolean isAdaptiveLineDistances() {
        return adaptive;
    }

    public void setAdaptiveLineDistances(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public double getLineDistance() {
        return lineDistance;
    }

    public void setLineDistance(double distance) {
        lineDistance = distance;
    }

    public boolean isJoinEnds() {
        return joinEnds;
    }

    public void setJoinEnds(boolean joinEnds) {
        this.joinEnds = joinEnds;
    }

    public double getAbsJoinEndDistance() {
        return joinDistance;
    }

    public void setAbsJoinEndDistance(double distance) {
        joinDistance = distance;
    }

    public void setSubLayoutEnabled(boolean enabled) {
    }

    public void doLayout(Graph graph) {
        Map<List<Object>, List<Segment>> groups = new LinkedHashMap<>();
        Object master = graph.getDataProvider(MASTER_EDGES_DP_KEY);
        for (Segment e : edgesIn(graph, SCOPE_DP_KEY)) {
            boolean swap = !directed && e.getSource().index() > e.getTarget().index();
            List<Object> pair = List.of(swap ? e.getTarget() : e.getSource(), swap ? e.getSource() : e.getTarget());
            List<Segment> group = groups.computeIfAbsent(pair, k -> new ArrayList<>());
            group.add(master instanceof Property && ((Property) master).getBool(e) ? 0 : group.size(), e);
        }
        for (List<Segment> group : groups.values()) {
            if (group.size() < 2) {
                continue;
            }
            Segment first = group.get(0);
            NodeRealizer s = graph.getRealizer(first.getSource());
            NodeRealizer t = graph.getRealizer(first.getTarget());
            double dx = t.getCenterX() - s.getCenterX(), dy = t.getCenterY() - s.getCenterY();
            double len = Math.max(1, Math.hypot(dx, dy));
            double d = adaptive ? Math.min(lineDistance, len / (2 * group.size())) : lineDistance;
            double along = joinEnds ? Math.min(joinDistance, len / 2) / len : 1 / 3.0;
            for (int i = 0; i < group.size(); i++) {
                Segment e = group.get(i);
                // offsets 0, d, -d, 2d, ... so the first (master) edge keeps the straight line
                double o = (i + 1) / 2 * d * (i % 2 == 0 ? -1 : 1);
                double ox = -dy / len * o, oy = dx / len * o;
                double ax = s.getCenterX() + dx * along + ox, ay = s.getCenterY() + dy * along + oy;
                double bx = t.getCenterX() - dx * along + ox, by = t.getCenterY() - dy * along + oy;
                boolean reversed = e.getSource() != first.getSource();
                setBends(graph, e, reversed ? bx : ax, reversed ? by : ay, reversed ? ax : bx, reversed ? ay : by);
            }
        }
    }
}
