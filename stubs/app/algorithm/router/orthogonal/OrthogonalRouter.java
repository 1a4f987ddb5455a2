// Stand-in for the balloon library's orthogonal router: each edge under its key (build()) gets an
// axis-parallel path with one corner, vertical first in mode 2, else horizontal first.
package app.algorithm.router.orthogonal;

import app.graph.Segment;
import app.layout.LayoutAlgorithm;
import app.table.Graph;
import app.table.NodeRealizer;

public class OrthogonalRouter extends LayoutAlgorithm {

    private static final Object KEY = "OrthogonalRouter.SELECTED_EDGES";

    private boolean compact;

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /** The key of the edges it routes. */
    public Object build() {
        return KEY;
    }

    public void doLayout(Graph graph) {
        for (Segment e : edgesIn(graph, KEY)) {
            NodeRealizer s = graph.getRealizer(e.getSource());
            NodeRealizer t = graph.getRealizer(e.getTarget());
            setBends(graph, e, mode == 2 ? s.getCenterX() : t.getCenterX(), mode == 2 ? t.getCenterY() : s.getCenterY());
        }
    }
}
