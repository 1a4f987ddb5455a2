package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints behind (or over) the graph of a view.
 */
public interface Decorator {

    /** Paints into the given area (in g's coordinates). */
    void paint(Graphics2D g, Rectangle2D area);
}
