package app.table;

import java.awt.Graphics2D;
import a.geom.Matrix2D;

/**
 * Painting strategy of a label: the bounds of its box and of its content, and the painting of both.
 */
public interface Painter {
   Matrix2D getBounds(LabelModel item);

   Matrix2D getLabelBounds(LabelModel item);

   void paintShape(LabelModel item, Graphics2D g, double x, double y, double w, double h);

   void paintShapeOutline(LabelModel item, Graphics2D g, double x, double y, double w, double h);
}
