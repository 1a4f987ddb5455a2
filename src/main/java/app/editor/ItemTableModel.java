/*
 * The rows of an ItemEditorPanel: the option rows of its node tree, depth first, leaving out the
 * sections whose NodeEditor flag is off. Column 0 is the row's icon (info icon when the option has
 * help text), columns 1 and 2 the row itself. A value the option refuses is not stored.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class ItemTableModel extends AbstractTableModel {

   private final ItemEditorPanel panel;

   ItemTableModel(ItemEditorPanel panel) {
      this.panel = panel;
   }

   public int getRowCount() {
      return rows().size();
   }

   public int getColumnCount() {
      return 3;
   }

   public Object getValueAt(int row, int column) {
      EditorItem item = (EditorItem)rows().get(row);
      if(column == 0) {
         return item.getValue(ItemEditorPanel.getTitleKey()) != null ? ItemEditorPanel.getInfoIcon() : ItemEditorPanel.getBlankIcon();
      }
      return item;
   }

   public boolean isCellEditable(int row, int column) {
      return column == 2 && panel.writable && ((EditorItem)rows().get(row)).isEnabled();
   }

   /** Every row is updated, as options that depend on the changed one may change state. */
   public void setValueAt(Object value, int row, int column) {
      try {
         ((EditRule)rows().get(row)).getOption().setValue(value);
      } catch(IllegalArgumentException refused) {
      }
      fireTableRowsUpdated(0, getRowCount() - 1);
   }

   private List rows() {
      List rows = new ArrayList();
      add(panel, rows);
      return rows;
   }

   private static void add(EditorNode node, List rows) {
      for(Iterator iterator = node.childIterator(); iterator.hasNext(); ) {
         Object child = iterator.next();
         if(child instanceof NodeEditor) {
            if(((NodeEditor)child).isFlag()) add((NodeEditor)child, rows);
         } else {
            rows.add(child);
         }
      }
   }
}
