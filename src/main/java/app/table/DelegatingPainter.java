/*
 * Wraps another Painter. Shape and outline painting are forwarded unchanged. Both bounds queries
 * take the wrapped painter's result and pass it through adjustBounds, which mirrors it when the
 * item's transform has a positive cos. paintRotated and the enabled flag come from
 * AbstractPainter.
 */
package app.table;

import java.awt.Graphics2D;
import a.geom.Matrix2D;

class DelegatingPainter extends AbstractPainter {
   private final Painter painter;

   DelegatingPainter(Painter painter) {
      this.painter = painter;
   }

   public Matrix2D getBounds(LabelModel item) {
      return this.adjustBounds(item, this.painter.getBounds(item));
   }

   public Matrix2D getLabelBounds(LabelModel item) {
      return this.adjustBounds(item, this.painter.getLabelBounds(item));
   }

   public void paintShape(LabelModel item, Graphics2D g, double x, double y, double w, double h) {
      this.painter.paintShape(item, g, x, y, w, h);
   }

   public void paintShapeOutline(LabelModel item, Graphics2D g, double x, double y, double w, double h) {
      this.painter.paintShapeOutline(item, g, x, y, w, h);
   }
}
