package app.table;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * An edge label: a label centred on the middle segment of its edge's line.
 */
public class EdgeEntry extends LabelModel {

    private EdgeRealizer edge;

    public EdgeEntry() {
    }

    public EdgeEntry(String text) {
        super(text);
    }

    /** The edge realizer this label belongs to, or null. */
    public EdgeRealizer getEdge() {
        return edge;
    }

    void attachTo(EdgeRealizer edge) {
        this.edge = edge;
        invalidate();
    }

    public Rectangle2D.Double getBox() {
        List<Point2D> p = edge == null ? List.of() : edge.getPoints();
        if (p.isEmpty()) {
            return super.getBox();
        }
        int m = (p.size() - 1) / 2;
        double w = getWidth();
        double h = getHeight();
        return new Rectangle2D.Double((p.get(m).getX() + p.get(m + 1).getX() - w) / 2,
                (p.get(m).getY() + p.get(m + 1).getY() - h) / 2, w, h);
    }
}
