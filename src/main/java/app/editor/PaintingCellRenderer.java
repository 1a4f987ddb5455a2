/*
 * Table cell renderer that lets a host paint over each cell after the default painting, by passing
 * the host itself and the Graphics.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class PaintingCellRenderer extends DefaultTableCellRenderer {

   private final PaintHost host;

   PaintingCellRenderer(PaintHost host) {
      this.host = host;
   }

   public void paintComponent(Graphics g) {
      super.paintComponent(g);
      this.host.paintOver(this, g);
   }
}
