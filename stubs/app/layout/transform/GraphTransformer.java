// Stand-in for the graph transformer: mirrors (0 on the x-axis, 1 on the y-axis), rotates (2, by the
// angle in degrees) or scales (3, node sizes too if asked) the nodes and bends about the centre of
// the nodes' box, or translates them (4); with selection only, just the selected nodes and the
// bends of edges between them.
package app.layout.transform;

import app.graph.Board;
import app.graph.Segment;
import app.layout.LayoutAlgorithm;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class GraphTransformer extends LayoutAlgorithm {

    private int operation;
    private double angle;
    private double scale = 1;
    private boolean scaleNodeSize;
    private double dx;
    private double dy;
    private boolean selectionOnly;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public double getRotationAngle() {
        return angle;
    }

    public void setRotationAngle(double degrees) {
        angle = degrees;
    }

    public double getScaleFactor() {
        return scale;
    }

    public void setScaleFactor(double factor) {
        scale = factor;
    }

    public boolean isScaleNodeSize() {
        return scaleNodeSize;
    }

    public void setScaleNodeSize(boolean scale) {
        scaleNodeSize = scale;
    }

    public double getTranslateX() {
        return dx;
    }

    public void setTranslateX(double dx) {
        this.dx = dx;
    }

    public double getTranslateY() {
        return dy;
    }

    public void setTranslateY(double dy) {
        this.dy = dy;
    }

    public void setSelectionOnly(boolean selectionOnly) {
        this.selectionOnly = selectionOnly;
    }

    /** The angle that turns the nodes' main axis along the longer side of a width x height view. */
    public static double findBestFitRotationAngle(Graph graph, int width, int height) {
        double mx = 0, my = 0, sxx = 0, syy = 0, sxy = 0;
        int n = graph.nodeCount();
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            mx += graph.getRealizer(c.current()).getCenterX() / n;
            my += graph.getRealizer(c.current()).getCenterY() / n;
        }
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            double x = graph.getRealizer(c.current()).getCenterX() - mx, y = graph.getRealizer(c.current()).getCenterY() - my;
            sxx += x * x;
            syy += y * y;
            sxy += x * y;
        }
        double axis = Math.toDegrees(Math.atan2(2 * sxy, sxx - syy) / 2);
        return (width >= height ? 0 : 90) - axis;
    }

    public void doLayout(Graph graph) {
        List<Board> nodes = selectionOnly ? graph.selectedNodes() : new ArrayList<>();
        for (app.graph.NodeCursor c = graph.nodes(); !selectionOnly && c.hasNext(); c.advance()) {
            nodes.add(c.current());
        }
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
        for (Board n : nodes) {
            graph.getRealizer(n).addBoundsTo(box);
        }
        for (Board n : nodes) {
            NodeRealizer r = graph.getRealizer(n);
            Point2D p = map(r.getCenterX(), r.getCenterY(), box);
            double f = operation == 3 && scaleNodeSize ? scale : 1;
            r.setFrame(p.getX() - r.getWidth() * f / 2, p.getY() - r.getHeight() * f / 2, r.getWidth() * f, r.getHeight() * f);
        }
        for (Segment e : edgesIn(graph, null)) {
            if (nodes.contains(e.getSource()) && nodes.contains(e.getTarget())) {
                EdgeRealizer r = graph.getRealizer(e);
                for (int i = 0; i < r.getBendCount(); i++) {
                    r.getBend(i).setLocation(map(r.getBend(i).getX(), r.getBend(i).getY(), box));
                }
            }
        }
    }

    private Point2D map(double x, double y, Rectangle2D box) {
        double cx = box.getCenterX(), cy = box.getCenterY(), a = Math.toRadians(angle);
        switch (operation) {
            case 0:
                return new Point2D.Double(x, 2 * cy - y);
            case 1:
                return new Point2D.Double(2 * cx - x, y);
            case 2:
                return new Point2D.Double(cx + (x - cx) * Math.cos(a) - (y - cy) * Math.sin(a),
                        cy + (x - cx) * Math.sin(a) + (y - cy) * Math.cos(a));
            case 3:
                return new Point2D.Double(cx + (x - cx) * scale, cy + (y - cy) * scale);
            default:
                return new Point2D.Double(x + dx, y + dy);
        }
    }
}
