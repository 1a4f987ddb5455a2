/*
 * A square icon filled with a color (none: only the frame).
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ColorChooser implements Icon {

   /**
    * Edge length in pixels; width and height are both this value.
    */
   private final int size;
   private Color color;

   ColorChooser(int size) {
      this.size = size;
   }

   Color getColor() {
      return color;
   }

   void setColor(Color color) {
      this.color = color;
   }

   public void paintIcon(Component c, Graphics g, int x, int y) {
      if(color != null) {
         g.setColor(color);
         g.fillRect(x, y, size, size);
      }
      // drawRect covers one pixel more than its width, so size - 1 keeps the frame inside the
      // filled area; for size 12 it runs from x to x + 11.
      g.setColor(Color.black);
      g.drawRect(x, y, size - 1, size - 1);
   }

   public int getIconWidth() {
      return size;
   }

   public int getIconHeight() {
      return size;
   }
}
