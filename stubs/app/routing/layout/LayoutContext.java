// Stand-in for the channel edge router: each edge under the affected-edges key gets an axis-parallel
// path with one corner, horizontal first with the pattern path finder, else vertical first; with grid
// routing the middle segment runs on the nearest grid line, so the path gets a second bend.
package app.routing.layout;

import app.graph.Segment;
import app.layout.LayoutAlgorithm;
import app.routing.RoutingStrategy;
import app.table.Graph;
import app.table.NodeRealizer;

public class LayoutContext extends LayoutAlgorithm {

    public static final Object AFFECTED_EDGES_KEY = "LayoutContext.AFFECTED_EDGES_KEY";

    private RoutingStrategy strategy = new PatternPathRouter();
    private RoutingConfig config = new RoutingConfig();

    public RoutingStrategy getRoutingStrategy() {
        return strategy;
    }

    public void setRoutingStrategy(RoutingStrategy strategy) {
        this.strategy = strategy;
    }

    public void setRoutingConfig(RoutingConfig config) {
        this.config = config;
    }

    public void doLayout(Graph graph) {
        boolean horizontal = strategy instanceof PatternPathRouter;
        double g = config.grid ? config.gridSpacing : 0;
        for (Segment e : edgesIn(graph, config.key)) {
            NodeRealizer s = graph.getRealizer(e.getSource());
            NodeRealizer t = graph.getRealizer(e.getTarget());
            double x = horizontal ? t.getCenterX() : s.getCenterX();
            double y = horizontal ? s.getCenterY() : t.getCenterY();
            if (g > 0 && horizontal) {
                x = Math.round(x / g) * g;
                setBends(graph, e, x, y, x, t.getCenterY());
            } else if (g > 0) {
                y = Math.round(y / g) * g;
                setBends(graph, e, x, y, t.getCenterX(), y);
            } else {
                setBends(graph, e, x, y);
            }
        }
    }
}
