// Stand-in for the layout library's bend-moving stage: runs its core layouter, then moves each
// bend by the mean displacement of its edge's two end nodes.
package app.layout;

import app.graph.Board;
import app.graph.Segment;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

public class BendAware extends LayoutAlgorithm {

    private final CoreLayouter core;

    public BendAware(Distance distance, CoreLayouter core) {
        this.core = core;
    }

    public void doLayout(Graph graph) {
        Map<Board, Point2D> before = new HashMap<>();
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            NodeRealizer r = graph.getRealizer(c.current());
            before.put(c.current(), new Point2D.Double(r.getCenterX(), r.getCenterY()));
        }
        core.doLayout(graph);
        for (Segment e : edgesIn(graph, null)) {
            double dx = 0, dy = 0;
            for (Board n : new Board[] {e.getSource(), e.getTarget()}) {
                NodeRealizer r = graph.getRealizer(n);
                dx += (r.getCenterX() - before.get(n).getX()) / 2;
                dy += (r.getCenterY() - before.get(n).getY()) / 2;
            }
            EdgeRealizer r = graph.getRealizer(e);
            for (int i = 0; i < r.getBendCount(); i++) {
                r.getBend(i).setLocation(r.getBend(i).getX() + dx, r.getBend(i).getY() + dy);
            }
        }
    }
}
