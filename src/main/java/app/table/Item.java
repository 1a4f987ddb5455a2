package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import a.geom.Matrix2D;

/**
 * A label-like element in an oriented frame. Its painter paints the box, then the content.
 */
public class Item {
   public boolean visible = true;
   public boolean selected;
   public Color fillColor;
   public Color strokeColor;
   private final Painter painter;
   private final Matrix2D transform;

   public Item(Painter painter, Matrix2D transform) {
      this.painter = painter;
      this.transform = transform;
   }

   public Matrix2D getTransform() {
      return this.transform;
   }

   public void paint(Graphics2D g, double x, double y, double w, double h) {
      this.painter.paintShape(this, g, x, y, w, h);
      this.painter.paintShapeOutline(this, g, x, y, w, h);
   }

   /**
    * Whether the item is drawn as selected, which gives it the selection border.
    */
   public static boolean isVisible(Item item, Graphics2D g) {
      return item.selected;
   }
}
