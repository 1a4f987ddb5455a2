// Stand-in for the balloon library's routing of non-tree edges: a router and the key under which it
// finds the edges to route; the straight-line router straightens them, or with bundling bends each
// towards the centre of all nodes by the bundling strength.
package app.algorithm.settings;

import app.algorithm.BundlingSettings;
import app.graph.Segment;
import app.layout.CoreLayouter;
import app.layout.LayoutAlgorithm;
import app.table.EdgeRealizer;
import app.table.Graph;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.List;

public class EdgeRoutingOptions {

    CoreLayouter router;
    Object key = "EdgeRoutingOptions.NON_TREE_EDGES";
    private final BundlingSettings bundling = new BundlingSettings();
    private final CoreLayouter straightLine = new LayoutAlgorithm() {
        public void doLayout(Graph graph) {
            Rectangle box = graph.getBounds();
            double strength = bundling.strength();
            for (Segment e : edgesIn(graph, key)) {
                EdgeRealizer r = graph.getRealizer(e);
                r.clearBends();
                List<Point2D> points = r.getPoints();
                double x = (points.get(0).getX() + points.get(1).getX()) / 2, y = (points.get(0).getY() + points.get(1).getY()) / 2;
                if (strength > 0) {
                    r.addBend(x + (box.getCenterX() - x) * strength, y + (box.getCenterY() - y) * strength);
                }
            }
        }
    };

    public void setRouter(CoreLayouter router) {
        this.router = router;
    }

    /** Sets the key under which the router finds the edges to route. */
    public void addRouter(Object key) {
        this.key = key;
    }

    public CoreLayouter getStraightLine() {
        return straightLine;
    }

    public BundlingSettings getBundling() {
        return bundling;
    }
}
