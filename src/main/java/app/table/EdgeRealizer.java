package app.table;

import app.graph.Segment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Edge realizer: bends, labels and painting of one edge. The line runs from the source node's
 * centre through the bends to the target node's centre.
 */
public class EdgeRealizer {

    Segment segment;
    private final List<EdgeEntry> labels = new ArrayList<>();
    private final List<Point2D.Double> bends = new ArrayList<>();
    private Color lineColor = Color.black;

    /** The edge this realizer shows. */
    public Segment getSegment() {
        return segment;
    }

    public int getLabelCount() {
        return labels.size();
    }

    public EdgeEntry getLabel(int index) {
        return labels.get(index);
    }

    public void addLabel(EdgeEntry label) {
        labels.add(label);
        label.attachTo(this);
    }

    public int getBendCount() {
        return bends.size();
    }

    public Point2D.Double getBend(int index) {
        return bends.get(index);
    }

    public void addBend(double x, double y) {
        bends.add(new Point2D.Double(x, y));
    }

    public void clearBends() {
        bends.clear();
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    /** Source centre, bends, target centre; empty while the edge is not in a graph. */
    public List<Point2D> getPoints() {
        List<Point2D> points = new ArrayList<>();
        Graph g = segment == null ? null : segment.getGraph();
        if (g != null && g.contains(segment)) {
            NodeRealizer s = g.getRealizer(segment.getSource());
            NodeRealizer t = g.getRealizer(segment.getTarget());
            points.add(new Point2D.Double(s.getCenterX(), s.getCenterY()));
            points.addAll(bends);
            points.add(new Point2D.Double(t.getCenterX(), t.getCenterY()));
        }
        return points;
    }

    public Path2D getPath() {
        Path2D.Double path = new Path2D.Double();
        for (Point2D p : getPoints()) {
            if (path.getCurrentPoint() == null) {
                path.moveTo(p.getX(), p.getY());
            } else {
                path.lineTo(p.getX(), p.getY());
            }
        }
        return path;
    }

    /** Paints the line, then the labels. */
    public void paint(Graphics2D g) {
        Color old = g.getColor();
        g.setColor(lineColor);
        g.draw(getPath());
        g.setColor(old);
        for (EdgeEntry l : labels) {
            l.paint(g);
        }
    }
}
