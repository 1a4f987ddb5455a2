/*
 * Shows the help text of the selected row in the panel's help pane.
 */
package app.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {

   private final ItemEditorPanel panel;

   RowSelectionListener(ItemEditorPanel panel) {
      this.panel = panel;
   }

   public void valueChanged(ListSelectionEvent e) {
      int row = ItemEditorPanel.getTable(panel).getSelectedRow();
      Object text = row < 0 ? null : ((EditorItem)ItemEditorPanel.getModel(panel).getValueAt(row, 1)).getValue(ItemEditorPanel.getTitleKey());
      ItemEditorPanel.setHelpTextOf(panel, (String)text);
   }
}
