/*
 * Renderer of the icon column: the icon alone on the grid color.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the icon column. It first calls the superclass with a null value and no selection or
 * focus, which clears any text and selection colours. It then shows the cell value, which must be
 * an Icon, on the grid colour and returns this one shared component.
 */
class IconRenderer extends DefaultTableCellRenderer {

   private final Color gridColor;

   IconRenderer(Color gridColor) {
      this.gridColor = gridColor;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      super.getTableCellRendererComponent(table, null, false, false, row, column);
      setIcon((Icon)value);
      setBackground(gridColor);
      return this;
   }
}
