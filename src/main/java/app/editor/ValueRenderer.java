/*
 * Renderer of the value column: draws each row's value with the renderer registered for its
 * option, or as a blank cell in the grid color when there is none.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class ValueRenderer implements TableCellRenderer {

   private final Map renderers = new HashMap();
   private final DefaultTableCellRenderer blank = new DefaultTableCellRenderer();

   ValueRenderer(Color gridColor) {
      blank.setBackground(gridColor);
   }

   void clearRenderers() {
      renderers.clear();
   }

   void setRenderer(OptionItem option, TableCellRenderer renderer) {
      renderers.put(option, renderer);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      // A check box editor asks with the bare value for the cell's colors.
      EditRule rule = (EditRule)(value instanceof EditRule ? value : table.getValueAt(row, column));
      TableCellRenderer renderer = (TableCellRenderer)renderers.get(rule.getOption());
      if(renderer == null) {
         return blank.getTableCellRendererComponent(table, null, false, false, row, column);
      }
      if(renderer instanceof EditorRenderer) {
         ((EditorRenderer)renderer).setRule(rule);
      }
      return renderer.getTableCellRendererComponent(table, rule.getValue(), selected, focus, row, column);
   }
}
