package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node.
 */
public interface js {

    /**
     * Draws the given node with the supplied graphics context.
     */
    void paint(Node2 item, Graphics2D graphics);

}
