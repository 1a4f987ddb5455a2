package app.table;

import app.graph.Board;
import app.graph.Segment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

/**
 * The canvas: shows one graph, scaled so that its viewport fills the component.
 */
public class GraphCanvas extends JComponent implements GraphView {

    private static final Color SELECTION_COLOR = new Color(255, 153, 0);

    private final Graph graph;
    private final RenderingHints hints = new RenderingHints(null);
    private Rectangle2D viewport;
    private Decorator background;
    private boolean interactive = true;

    public GraphCanvas(Graph graph) {
        this.graph = graph;
        setSize(400, 300);
    }

    public Graph getGraph() {
        return graph;
    }

    public RenderingHints getRenderingHints() {
        return hints;
    }

    /** The set viewport, or by default the component's own area at scale 1. */
    public Rectangle2D getViewport() {
        return viewport != null ? (Rectangle2D) viewport.clone()
                : new Rectangle2D.Double(0, 0, getWidth(), getHeight());
    }

    public void setViewport(Rectangle2D viewport) {
        this.viewport = viewport == null ? null : (Rectangle2D) viewport.clone();
        repaint();
    }

    /** The graph area the view shows: its visible part, through the viewport's scale. */
    public Rectangle getVisibleRect() {
        Rectangle r = super.getVisibleRect();
        Rectangle2D v = getViewport();
        double s = v.getWidth() > 0 && v.getHeight() > 0
                ? Math.min(getWidth() / v.getWidth(), getHeight() / v.getHeight()) : 1;
        return new Rectangle2D.Double(v.getX() + r.x / s, v.getY() + r.y / s, r.width / s, r.height / s)
                .getBounds();
    }

    public Decorator getBackgroundDecorator() {
        return background;
    }

    public void setBackgroundDecorator(Decorator decorator) {
        background = decorator;
        repaint();
    }

    public boolean isInteractive() {
        return interactive;
    }

    /** An interactive view marks the selection. */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void flush() {
        repaint();
    }

    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        Rectangle2D v = getViewport();
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            double s = Math.min(getWidth() / v.getWidth(), getHeight() / v.getHeight());
            g.scale(s, s);
        }
        g.translate(-v.getX(), -v.getY());
        paintGraph(g, interactive);
        g.dispose();
    }

    /**
     * The background covers g's clip, or the viewport when g is not clipped; of the nodes only those
     * whose hit test meets that area are painted (the test lets a group refit to its nodes first).
     */
    public void paintGraph(Graphics2D g, boolean selection) {
        g.addRenderingHints(hints);
        Rectangle clip = g.getClipBounds();
        Rectangle2D area = clip != null ? clip : getViewport();
        if (background != null) {
            background.paint(g, area);
        }
        Stroke oldStroke = g.getStroke();
        for (Segment e : graph.edges) {
            EdgeRealizer r = graph.getRealizer(e);
            if (selection && graph.isSelected(e)) {
                g.setColor(SELECTION_COLOR);
                g.setStroke(new BasicStroke(3));
                g.draw(r.getPath());
                g.setStroke(oldStroke);
            }
            r.paint(g);
        }
        for (Board n : graph.nodes) {
            NodeRealizer r = graph.getRealizer(n);
            if (!r.intersectsRect(area.getX(), area.getY(), area.getWidth(), area.getHeight())) {
                continue;
            }
            r.paint(g);
            if (selection && graph.isSelected(n)) {
                g.setColor(SELECTION_COLOR);
                g.setStroke(new BasicStroke(2));
                g.draw(new Rectangle2D.Double(r.getX() - 2, r.getY() - 2, r.getWidth() + 4,
                        r.getHeight() + 4));
                g.setStroke(oldStroke);
            }
        }
    }
}
