package app.table;

import app.graph.Board;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Node realizer: geometry, labels and painting of one node.
 */
public abstract class NodeRealizer {

    /** Opaque flag; always false. */
    public static boolean flag;

    Board board;
    private final List<LabelModel> labels = new ArrayList<>();

    /** The node this realizer shows, or null while not in a graph. */
    public Board getBoard() {
        return board;
    }

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract void setFrame(double x, double y, double width, double height);

    public abstract void paint(Graphics2D g);

    /** Whether the node's box meets the rectangle; a view asks this before it paints the node. */
    public abstract boolean intersectsRect(double x, double y, double width, double height);

    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    /** Unites this node's box into rect; a rect with negative width counts as empty. */
    public void addBoundsTo(Rectangle2D rect) {
        if (rect.getWidth() < 0) {
            rect.setRect(getX(), getY(), getWidth(), getHeight());
        } else {
            rect.add(new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight()));
        }
    }

    public int getLabelCount() {
        return labels.size();
    }

    public LabelModel getLabel(int index) {
        return labels.get(index);
    }

    /** The first label; a default label is added if there is none. */
    public LabelModel getLabel() {
        if (labels.isEmpty()) {
            addLabel(createDefaultLabelModel());
        }
        return labels.get(0);
    }

    public LabelModel createDefaultLabelModel() {
        return new LabelModel();
    }

    public void addLabel(LabelModel label) {
        labels.add(label);
        label.attachTo(this);
    }

    public void removeLabel(LabelModel label) {
        labels.remove(label);
    }

    protected void paintLabels(Graphics2D g) {
        for (LabelModel l : labels) {
            l.paint(g);
        }
    }

    /** Room kept free before the label's text, e.g. for an icon painted beside it; none here. */
    protected double getTextIndent(LabelModel label) {
        return 0;
    }

    /** The label's text, icon or font changed; a realizer that fits its labels refits here. */
    protected void onLabelChanged(LabelModel label) {
    }

    /** The realizer's size range: the realizer itself if it is SizeConstrained, else null. */
    public SizeConstrained getSizeConstraint() {
        return this instanceof SizeConstrained ? (SizeConstrained) this : null;
    }

    /** The realizer's layout state: the realizer itself if it is Layoutable, else null. */
    public app.tree.Layoutable getLayoutable() {
        return this instanceof app.tree.Layoutable ? (app.tree.Layoutable) this : null;
    }
}
