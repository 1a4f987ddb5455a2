/*
 * Renderer of the label column: the text of the row's label, grey while the row is disabled, and
 * with the label as tool tip when the flag is set.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ColumnOneRenderer extends DefaultTableCellRenderer {

   private CellFormats profile;
   private final boolean flag;

   ColumnOneRenderer(CellFormats profile, boolean flag) {
      this.profile = profile;
      this.flag = flag;
   }

   void setFormats(CellFormats profile) {
      this.profile = profile;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      EditorItem item = (EditorItem)value;
      String label = profile.textOf(item.getLabel());
      super.getTableCellRendererComponent(table, label, selected, focus, row, column);
      setEnabled(item.isEnabled());
      setToolTipText(flag ? label : null);
      return this;
   }
}
