/*
 * Decorator that fills the given area with a colour and then restores the Graphics2D colour; the
 * view is only stored and returned.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Fills a view's background with a colour (alpha allowed; null paints nothing).
 */
public class BackgroundDecorator implements Decorator {

    private GraphView view;
    private Color color = Color.white;

    public BackgroundDecorator(GraphView view) {
        this.view = view;
    }

    public GraphView getView() {
        return view;
    }

    public void setView(GraphView view) {
        this.view = view;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void paint(Graphics2D g, Rectangle2D area) {
        // A null colour skips painting and leaves what lies below visible.
        if (color != null) {
            Color old = g.getColor();
            // The old colour is put back so later painting with the same graphics is unaffected.
            g.setColor(color);
            g.fill(area);
            g.setColor(old);
        }
    }
}
