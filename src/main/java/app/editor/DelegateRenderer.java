/*
 * Draws through another renderer and greys the result while the rule's option is disabled.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class DelegateRenderer implements TableCellRenderer {

   /**
    * Must be set before the first call to getTableCellRendererComponent; the rule may stay null.
    */
   private TableCellRenderer renderer;
   private EditRule rule;

   void setRenderer(TableCellRenderer renderer) {
      this.renderer = renderer;
   }

   void setRule(EditRule rule) {
      this.rule = rule;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      Component component = renderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
      // Set on every call because a renderer may reuse one component for many cells; with no rule
      // the cell is drawn enabled.
      component.setEnabled(rule == null || rule.getOption().isEnabled());
      return component;
   }
}
