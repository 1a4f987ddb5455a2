package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import javax.swing.Icon;
import a.geom.Matrix2D;

/**
 * A node label (the name is historical): text and icon in a box placed on its node by a model code
 * and a position code, or at a free offset (model 4). Position codes: 100 c, 101 b, 102 t, 104 nw,
 * 105 ne, 106 se, 107 sw, 108 n, 109 s, 110 e, 111 w, 115 l, 116 r, 117 tl, 118 tr, 119 bl, 120 br;
 * n/s/e/w and the corners lie outside the node, the others inside, others centred. Size policy
 * (kind): 0 content, 1 node width, 2 node height, 3 node size, 4 none (size as set). A painter set on
 * the label (an AbstractPainter) paints its turned box instead, with fill, outline and selection border.
 */
public class LabelModel implements Cloneable {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /** Horizontal and vertical placement per position code - 100: -2 before, -1 inside start, 0 centre, 1 inside end, 2 after. */
    private static final byte[] PLACE_X = {0, 0, 0, 0, -2, 2, 2, -2, 0, 0, 2, -2, 0, 0, 0, -1, 1, -1, 1, -1, 1};
    private static final byte[] PLACE_Y = {0, 1, -1, 0, -2, -2, 2, 2, -2, 2, 0, 0, 0, 0, 0, 0, 0, -1, -1, 1, 1};
    private static final double PAD = 2;

    private String text = "";
    private NodeRealizer node;
    private byte model = 1;
    private byte position = 100;
    private byte kind;
    private double offsetX;
    private double offsetY;
    private double borderDistance = 4;
    private double width;
    private double height;
    private boolean valid;
    boolean visible = true;
    boolean selected;
    private Icon icon;
    private int fontSize = 12;
    private Color textColor = Color.black;
    Color fillColor;
    Color strokeColor;
    private Painter painter;
    private Object customModel;
    private Object modelParameter;

    public LabelModel() {
    }

    public LabelModel(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        changed();
    }

    /** The node this label is placed on, or null. */
    public NodeRealizer getNode() {
        return node;
    }

    public void attachTo(NodeRealizer node) {
        this.node = node;
        invalidate();
    }

    /** Model code: 0 corners, 1 internal, 2 sandwich, 3 sides, 4 free, 5 eight_pos, 6 edge_opposite. */
    public byte getModel() {
        return model;
    }

    public void setModel(byte model) {
        this.model = model;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    /** Offset of the box from the node's top left corner, used by the free model. */
    public Point2D.Double getOffset() {
        return new Point2D.Double(offsetX, offsetY);
    }

    public void setOffset(double x, double y) {
        offsetX = x;
        offsetY = y;
    }

    public double getBorderDistance() {
        return borderDistance;
    }

    public void setBorderDistance(double distance) {
        borderDistance = distance;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        changed();
    }

    public void setFontSize(int size) {
        fontSize = size;
        changed();
    }

    /** Measures again and tells the node, which may refit to the new size. */
    private void changed() {
        invalidate();
        if (node != null) {
            node.onLabelChanged(this);
        }
    }

    public void setTextColor(Color c) {
        textColor = c;
    }

    public void setBackgroundColor(Color c) {
        fillColor = c;
    }

    public void setLineColor(Color c) {
        strokeColor = c;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
        invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A model object of a label-model family (with its parameter), or null. */
    public Object getCustomModel() {
        return customModel;
    }

    public void setCustomModel(Object model, Object parameter) {
        customModel = model;
        modelParameter = parameter;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setModelParameter(Object parameter) {
        modelParameter = parameter;
    }

    public double getWidth() {
        if (!valid) {
            updateLayout();
        }
        return width;
    }

    public double getHeight() {
        if (!valid) {
            updateLayout();
        }
        return height;
    }

    /** Sets the box size; it stays until the label is invalidated (kind 4: until set again). */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        valid = true;
    }

    public void invalidate() {
        valid = false;
    }

    /** Measures the box by the size policy: text lines and icon, or the node's sides. */
    public void updateLayout() {
        valid = true;
        if (kind == 4) {
            return;
        }
        Font f = getFont();
        double w = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            w = Math.max(w, f.getStringBounds(line, FRC).getWidth());
        }
        double h = text.isEmpty() ? 0 : lines.length * f.getLineMetrics(text, FRC).getHeight();
        if (icon != null) {
            w += icon.getIconWidth() + (text.isEmpty() ? 0 : PAD);
            h = Math.max(h, icon.getIconHeight());
        }
        width = w + 2 * PAD;
        height = h + 2 * PAD;
        if (node != null && (kind & 1) != 0) {
            width = node.getWidth();
        }
        if (node != null && (kind & 2) != 0) {
            height = node.getHeight();
        }
    }

    /** The box in world coordinates. */
    public Rectangle2D.Double getBox() {
        double w = getWidth();
        double h = getHeight();
        if (node == null) {
            return new Rectangle2D.Double(offsetX, offsetY, w, h);
        }
        if (model == 4) {
            return new Rectangle2D.Double(node.getX() + offsetX, node.getY() + offsetY, w, h);
        }
        int i = position >= 100 && position <= 120 ? position - 100 : 0;
        return new Rectangle2D.Double(place(PLACE_X[i], node.getX(), node.getWidth(), w),
                place(PLACE_Y[i], node.getY(), node.getHeight(), h), w, h);
    }

    private double place(int mode, double start, double size, double length) {
        switch (mode) {
            case -2:
                return start - length - borderDistance;
            case -1:
                return start + borderDistance;
            case 1:
                return start + size - length - borderDistance;
            case 2:
                return start + size + borderDistance;
            default:
                return start + (size - length) / 2;
        }
    }

    private Font getFont() {
        return new Font("Dialog", Font.PLAIN, fontSize);
    }

    /**
     * The box as a painter sees it: anchored at its lower left corner and turned about its centre
     * by the up vector of a SmartNodeLabelModelParameter, else upright (0, -1).
     */
    public Matrix2D getTransform() {
        Rectangle2D.Double b = getBox();
        double upX = 0;
        double upY = -1;
        if (modelParameter instanceof SmartNodeLabelModelParameter) {
            upX = ((SmartNodeLabelModelParameter) modelParameter).getUpX();
            upY = ((SmartNodeLabelModelParameter) modelParameter).getUpY();
        }
        return new Matrix2D(b.getCenterX() - (upX * b.height - upY * b.width) / 2,
                b.getCenterY() - (upY * b.height + upX * b.width) / 2, b.width, b.height, upX, upY);
    }

    /** Paints the frame (x, y, w, h) with the label's painter: the box, then the content. */
    public void paint(Graphics2D g, double x, double y, double w, double h) {
        painter.paintShape(this, g, x, y, w, h);
        painter.paintShapeOutline(this, g, x, y, w, h);
    }

    /** Whether the label is drawn as selected, which gives it the selection border. */
    public static boolean isPaintedSelected(LabelModel item, Graphics2D g) {
        return item.selected;
    }

    /** Paints background, outline, icon and text lines into the box, if visible. */
    public void paint(Graphics2D g) {
        if (painter instanceof AbstractPainter) {
            ((AbstractPainter) painter).paintRotated(this, g);
            return;
        }
        if (!visible || (text.isEmpty() && icon == null)) {
            return;
        }
        Rectangle2D.Double b = getBox();
        Color oldColor = g.getColor();
        Font oldFont = g.getFont();
        if (fillColor != null) {
            g.setColor(fillColor);
            g.fill(b);
        }
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.draw(b);
        }
        double x = b.x + PAD + (node == null ? 0 : node.getTextIndent(this));
        if (icon != null) {
            icon.paintIcon(null, g, (int) x, (int) (b.y + (b.height - icon.getIconHeight()) / 2));
            x += icon.getIconWidth() + PAD;
        }
        Font f = getFont();
        g.setFont(f);
        g.setColor(textColor);
        float lineHeight = f.getLineMetrics(text, FRC).getHeight();
        float y = (float) b.y + (float) PAD + f.getLineMetrics(text, FRC).getAscent();
        for (String line : text.split("\n", -1)) {
            g.drawString(line, (float) x, y);
            y += lineHeight;
        }
        g.setColor(oldColor);
        g.setFont(oldFont);
    }

    /** A copy not yet attached to any node. */
    public Object clone() {
        try {
            LabelModel copy = (LabelModel) super.clone();
            copy.node = null;
            copy.valid = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /**
     * The model that turns a box into this label's parameter: the custom model if it is one, else
     * the free model, whose parameter is the box's top left offset from the node (a Point2D).
     */
    public a.layout.Model getFactory() {
        return customModel instanceof a.layout.Model ? (a.layout.Model) customModel
                : (box, n) -> new Point2D.Double(box.getX() - n.getX(), box.getY() - box.getHeight() - n.getY());
    }

    /** Sets the parameter of the label's model; without a custom model a Point2D is the free offset. */
    public void setPlacement(Object parameter) {
        if (customModel == null && parameter instanceof Point2D) {
            setOffset(((Point2D) parameter).getX(), ((Point2D) parameter).getY());
        } else {
            modelParameter = parameter;
        }
    }
}
