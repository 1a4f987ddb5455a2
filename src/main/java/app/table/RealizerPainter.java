/*
 * Contract for drawing a node realizer onto a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

/**
 * Paints a node.
 */
public interface RealizerPainter {

    void paint(NodeRealizer item, Graphics2D graphics);

}
