/*
 * Renderer of the label column: the text of the row's label, grey while the row is disabled, and
 * with the label as tool tip when the flag is set.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ColumnOneRenderer extends DefaultTableCellRenderer {

   private CellFormats formats;
   private final boolean labelToolTips;

   ColumnOneRenderer(CellFormats formats, boolean labelToolTips) {
      this.formats = formats;
      this.labelToolTips = labelToolTips;
   }

   void setFormats(CellFormats formats) {
      this.formats = formats;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      EditorItem item = (EditorItem)value;
      String label = formats.textOf(item.getLabel());
      super.getTableCellRendererComponent(table, label, selected, focus, row, column);
      setEnabled(item.isEnabled());
      setToolTipText(labelToolTips ? label : null);
      return this;
   }
}
