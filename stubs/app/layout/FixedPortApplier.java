// Stand-in for the layout library's from-sketch port constraints: each end gets the side of its node
// on which the drawn edge leaves it (towards the first or last bend, or the other end).
package app.layout;

import app.graph.Segment;
import app.model.BoardIterator;
import app.model.ElementMap;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.geom.Point2D;
import java.util.List;

public class FixedPortApplier {

    public void apply(Graph graph, BoardIterator edges, ElementMap sourceSide, boolean fixSource,
            ElementMap targetSide, boolean fixTarget) {
        for (; edges.hasCurrent(); edges.next()) {
            Segment e = edges.current();
            List<Point2D> p = graph.getRealizer(e).getPoints();
            sourceSide.set(e, SideSpec.of(side(graph.getRealizer(e.getSource()), p.get(1)), fixSource));
            targetSide.set(e, SideSpec.of(side(graph.getRealizer(e.getTarget()), p.get(p.size() - 2)), fixTarget));
        }
    }

    private static byte side(NodeRealizer node, Point2D towards) {
        double dx = towards.getX() - node.getCenterX(), dy = towards.getY() - node.getCenterY();
        // The side the line from the centre crosses: the slope is compared with the node's diagonal.
        if (Math.abs(dx) * node.getHeight() > Math.abs(dy) * node.getWidth()) {
            return (byte) (dx > 0 ? 4 : 8);
        }
        return (byte) (dy > 0 ? 2 : 1);
    }
}
