// Stand-in for the organic edge router: an edge in scope whose straight line passes a node other
// than its ends (closer than the minimal node distance) gets one bend beside that node, on the far
// side, if bends are used, else it is straightened; unless all are routed, edges that pass no node
// keep their path.
package app.layout.router;

import app.graph.Board;
import app.graph.Segment;
import app.layout.CoreLayouter;
import app.layout.LayoutAlgorithm;
import app.layout.stage.OverlapRemovalStage;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class OrganicRouter extends LayoutAlgorithm {

    public static final Object AFFECTED_EDGES_KEY = "OrganicRouter.AFFECTED_EDGES_KEY";

    private double minimalNodeDistance = 10;
    private boolean usingBends = true;
    private boolean routingAll;

    public double getMinimalNodeDistance() {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double distance) {
        minimalNodeDistance = distance;
    }

    public boolean isUsingBends() {
        return usingBends;
    }

    public void setUsingBends(boolean useBends) {
        usingBends = useBends;
    }

    public boolean isRoutingAll() {
        return routingAll;
    }

    public void setRoutingAll(boolean all) {
        routingAll = all;
    }

    /** A stage that moves nodes apart to the minimal node distance. */
    public CoreLayouter createNodeStage() {
        return new OverlapRemovalStage(minimalNodeDistance);
    }

    public void doLayout(Graph graph) {
        for (Segment e : edgesIn(graph, AFFECTED_EDGES_KEY)) {
            NodeRealizer s = graph.getRealizer(e.getSource());
            NodeRealizer t = graph.getRealizer(e.getTarget());
            Line2D line = new Line2D.Double(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY());
            NodeRealizer obstacle = null;
            for (app.graph.NodeCursor c = graph.nodes(); c.hasNext() && obstacle == null; c.advance()) {
                Board n = c.current();
                NodeRealizer r = graph.getRealizer(n);
                double d = minimalNodeDistance;
                if (n != e.getSource() && n != e.getTarget()
                        && line.intersects(new Rectangle2D.Double(r.getX() - d, r.getY() - d, r.getWidth() + 2 * d, r.getHeight() + 2 * d))) {
                    obstacle = r;
                }
            }
            if (obstacle == null && !routingAll) {
                continue;
            }
            setBends(graph, e);
            if (obstacle != null && usingBends) {
                double len = Math.max(1, line.getP1().distance(line.getP2()));
                double nx = -(line.getY2() - line.getY1()) / len, ny = (line.getX2() - line.getX1()) / len;
                // the side of the line away from the obstacle's centre (the obstacle's own side if it is on the line)
                double side = (obstacle.getCenterX() - line.getX1()) * nx + (obstacle.getCenterY() - line.getY1()) * ny > 0 ? -1 : 1;
                double reach = Math.hypot(obstacle.getWidth(), obstacle.getHeight()) / 2 + minimalNodeDistance;
                setBends(graph, e, obstacle.getCenterX() + side * nx * reach, obstacle.getCenterY() + side * ny * reach);
            }
        }
    }
}
