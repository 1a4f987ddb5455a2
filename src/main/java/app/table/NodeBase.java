package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Rectangle node realizer: a filled, outlined box with its labels. Base of shaped realizers.
 */
public class NodeBase extends NodeRealizer {

    protected double nodeX;
    protected double nodeY;
    protected double nodeWidth = 30;
    protected double nodeHeight = 30;
    private Color fillColor = new Color(204, 204, 255);
    private Color lineColor = Color.black;

    public NodeBase() {
    }

    /** Copies frame, colours (from a NodeBase) and copies of the labels of the given realizer. */
    public NodeBase(NodeRealizer from) {
        setFrame(from.getX(), from.getY(), from.getWidth(), from.getHeight());
        if (from instanceof NodeBase) {
            fillColor = ((NodeBase) from).fillColor;
            lineColor = ((NodeBase) from).lineColor;
        }
        for (int i = 0; i < from.getLabelCount(); i++) {
            addLabel((LabelModel) from.getLabel(i).clone());
        }
    }

    public double getX() {
        return nodeX;
    }

    public double getY() {
        return nodeY;
    }

    public double getWidth() {
        return nodeWidth;
    }

    public double getHeight() {
        return nodeHeight;
    }

    public void setFrame(double x, double y, double width, double height) {
        setLocation(x, y);
        setSize(width, height);
    }

    public void setLocation(double x, double y) {
        nodeX = x;
        nodeY = y;
    }

    public void setSize(double width, double height) {
        nodeWidth = width;
        nodeHeight = height;
        for (int i = 0; i < getLabelCount(); i++) {
            getLabel(i).invalidate();
        }
    }

    public Rectangle2D.Double getBoundsRect() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public boolean containsPoint(double x, double y) {
        return getBoundsRect().contains(x, y);
    }

    public boolean intersectsRect(double x, double y, double width, double height) {
        return getBoundsRect().intersects(x, y, width, height);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    public void paint(Graphics2D g) {
        paintNode(g);
    }

    /** Paints the box (fill, then outline; a null colour skips its part), then the labels. */
    protected void paintNode(Graphics2D g) {
        Rectangle2D.Double r = getBoundsRect();
        Color old = g.getColor();
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fill(r);
        }
        if (lineColor != null) {
            g.setColor(lineColor);
            g.draw(r);
        }
        g.setColor(old);
        paintLabels(g);
    }

    /** Writes frame and colours. */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeDouble(nodeX);
        out.writeDouble(nodeY);
        out.writeDouble(nodeWidth);
        out.writeDouble(nodeHeight);
        out.writeObject(fillColor);
        out.writeObject(lineColor);
    }

    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        nodeX = in.readDouble();
        nodeY = in.readDouble();
        nodeWidth = in.readDouble();
        nodeHeight = in.readDouble();
        fillColor = (Color) in.readObject();
        lineColor = (Color) in.readObject();
    }

    /**
     * Where the line from the inner point (ix, iy) to the outer point (ox, oy) leaves the node,
     * stored in result; false if the first point is not inside or the second not outside.
     */
    public boolean intersects(double ix, double iy, double ox, double oy, Point2D result) {
        Rectangle2D.Double r = getBoundsRect();
        if (!r.contains(ix, iy) || r.contains(ox, oy)) {
            return false;
        }
        double dx = ox - ix;
        double dy = oy - iy;
        double tx = dx > 0 ? (r.getMaxX() - ix) / dx : dx < 0 ? (r.x - ix) / dx : 1;
        double ty = dy > 0 ? (r.getMaxY() - iy) / dy : dy < 0 ? (r.y - iy) / dy : 1;
        double t = Math.min(tx, ty);
        result.setLocation(ix + t * dx, iy + t * dy);
        return true;
    }

    /** The same for the bounding box, which is the node's shape here. */
    public boolean intersectsRectAt(double ix, double iy, double ox, double oy, Point2D result) {
        return intersects(ix, iy, ox, oy, result);
    }
}
