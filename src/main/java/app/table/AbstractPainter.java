package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import a.geom.Matrix2D;

public abstract class AbstractPainter implements Painter {
   /**
    * Shared 1- and 3-pixel strokes built by createStroke and reused on every paint.
    */
   final BasicStroke thinStroke = createStroke(1);
   final BasicStroke thickStroke = createStroke(3);
   boolean enabled;


   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Nothing is drawn for an invisible item. A cos of exactly -1 is painted straight onto g at (x,
    * y - height) and returns unless NodeRealizer.flag is set. Other angles paint at the origin of
    * a transformed copy, which is disposed afterwards so g keeps its own transform.
    */
   public void paintRotated(LabelModel item, Graphics2D g) {
      boolean flag = NodeRealizer.flag;
      if(item.visible) {
         Matrix2D matrix = item.getTransform();
         if(matrix.getCos() == -1.0) {
            double height = matrix.getHeight();
            item.paint(g, matrix.getX(), matrix.getY() - height, matrix.getWidth(), height);
            if(!flag) {
               return;
            }
         }

         Graphics2D copy = (Graphics2D)g.create();
         double width = matrix.getWidth();
         double height = matrix.getHeight();
         double sin = matrix.getSin();
         double cos = matrix.getCos();
         if(this.isEnabled() && cos > 0.0) {
            // Maps the local origin to (x - cos*width, y + sin*width). It is used only when the
            // painter is enabled and cos > 0.
            copy.transform(new AffineTransform(cos, -sin, sin, cos, matrix.getX() - cos * width, matrix.getY() + sin * width));
            if(!flag) {
               item.paint(copy, 0.0, 0.0, width, height);
               copy.dispose();
               return;
            }
         }

         // Example: cos = -1, sin = 0 gives the matrix (1, 0, 0, 1) with offset (x, y - height),
         // the same place the direct path above uses. cos = 0, sin = 1 maps a local point (px, py)
         // to (x + height - py, y + px).
         copy.transform(new AffineTransform(-cos, sin, -sin, -cos, matrix.getX() + sin * height, matrix.getY() + cos * height));
         item.paint(copy, 0.0, 0.0, width, height);
         copy.dispose();
      }
   }

   public void paintShape(LabelModel item, Graphics2D g, double x, double y, double w, double h) {
      Color oldColor = g.getColor();
      Paint oldPaint = g.getPaint();
      Stroke oldStroke = g.getStroke();
      if(this.applyFill(item, g)) {
         // The rectangle comes from ShapeCache and is reframed before each fill or draw, so
         // nothing depends on its earlier contents.
         Rectangle2D rect = ShapeCache.get().rect;
         rect.setFrame(x, y, w, h);
         g.fill(rect);
      }

      if(this.applyStroke(item, g)) {
         Rectangle2D rect = ShapeCache.get().rect;
         rect.setFrame(x, y, w, h);
         g.draw(rect);
      }

      // paintBorder runs after the fill and outline so the selection frame lies on top. It leaves
      // its own stroke and color set, which the next lines undo.
      this.paintBorder(item, g, x, y, w, h);
      g.setStroke(oldStroke);
      g.setPaint(oldPaint);
      g.setColor(oldColor);
   }

   protected void paintBorder(LabelModel item, Graphics2D g, double x, double y, double w, double h) {
      if(isPaintedSelected(item, g)) {
         Rectangle2D rect = ShapeCache.get().rect;
         // The frame sits 2 pixels outside the shape: for x = 10 and w = 30 it spans 8 to 42. A
         // 3-pixel black pass under a 1-pixel white pass leaves a white line edged in black.
         rect.setFrame(x - 2.0D, y - 2.0D, w + 4.0D, h + 4.0D);
         g.setColor(Color.BLACK);
         g.setStroke(this.thickStroke);
         g.draw(rect);
         g.setStroke(this.thinStroke);
         g.setColor(Color.WHITE);
         g.draw(rect);
      }
   }

   protected boolean applyFill(LabelModel item, Graphics2D g) {
      // Selection state comes from LabelModel.isPaintedSelected for this graphics and is handed to
      // the getFillPaint hook.
      Paint fillPaint = this.getFillPaint(item, isPaintedSelected(item, g));
      if(fillPaint != null) {
         g.setPaint(fillPaint);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Hook for subclasses. The default ignores the selection flag.
    */
   protected Paint getFillPaint(LabelModel item, boolean selected) {
      return this.getFillColor(item, selected);
   }

   /**
    * The default fill is the item's own fillColor, whether the item is selected or not.
    */
   protected Color getFillColor(LabelModel item, boolean selected) {
      return item.fillColor;
   }

   protected boolean applyStroke(LabelModel item, Graphics2D g) {
      boolean selected = isPaintedSelected(item, g);
      Paint strokePaint = this.getStrokePaint(item, selected);
      // With a null stroke paint, neither the stroke nor the paint is changed and no outline is
      // drawn.
      if(strokePaint != null) {
         Stroke strokeType = this.getStroke(item, selected);
         g.setStroke(strokeType);
         g.setPaint(strokePaint);
         return true;
      } else {
         return false;
      }
   }

   /**
    * The default outline is the 1-pixel thinStroke, selected or not.
    */
   protected Stroke getStroke(LabelModel item, boolean selected) {
      return this.thinStroke;
   }

   protected Paint getStrokePaint(LabelModel item, boolean selected) {
      return this.getStrokeColor(item, selected);
   }

   protected Color getStrokeColor(LabelModel item, boolean selected) {
      return item.strokeColor;
   }

   // Mirrors the bounds within the item's frame when the item is turned upside down.
   Matrix2D adjustBounds(LabelModel item, Matrix2D bounds) {
      Matrix2D transform = item.getTransform();
      // Example: a transform of width 50 and height 20 turns bounds at (10, 5) into (40, -25),
      // with the same size and negated sin and cos. For cos <= 0 the bounds are returned as given.
      return transform.getCos() > 0.0D?new Matrix2D(transform.getWidth() - bounds.getX(), -transform.getHeight() - bounds.getY(), bounds.getWidth(), bounds.getHeight(), -bounds.getSin(), -bounds.getCos()):bounds;
   }

   private static BasicStroke createStroke(int width) {
      // Square caps and mitre joins, with a mitre limit of 1.6.
      return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.6F);
   }

   private static boolean isPaintedSelected(LabelModel item, Graphics2D g) {
      return LabelModel.isPaintedSelected(item, g);
   }

   /**
    * The wrapper is enabled, so paintRotated uses the cos > 0 transform for it, and its bounds
    * pass through adjustBounds.
    */
   public static Painter wrapPainter(Painter painter) {
      AbstractPainter painter1 = new DelegatingPainter(painter);
      painter1.setEnabled(true);
      return painter1;
   }
}
