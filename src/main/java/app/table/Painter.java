package app.table;

import java.awt.Graphics2D;
import a.geom.Matrix2D;

/**
 * Painting strategy of an Item: the bounds of its box and of its content, and the painting of both.
 */
public interface Painter {
   Matrix2D getBounds(Item item);

   Matrix2D getLabelBounds(Item item);

   void paintShape(Item item, Graphics2D g, double x, double y, double w, double h);

   void paintShapeOutline(Item item, Graphics2D g, double x, double y, double w, double h);
}
