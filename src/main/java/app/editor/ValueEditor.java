/*
 * Editor of the value column: hands each edit to the cell editor registered for the row's option
 * and passes that editor's stop and cancel on to the table. It also keeps the panel's values map.
 */
package app.editor;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class ValueEditor extends AbstractCellEditor implements TableCellEditor, CellEditorListener {

   private Map values;
   private final Map editors = new HashMap();
   private TableCellEditor current;

   ValueEditor(Map values) {
      this.values = values;
   }

   void setValues(Map values) {
      this.values = values;
   }

   Map getValues() {
      return values;
   }

   void clearEditors() {
      editors.clear();
   }

   void setEditor(OptionItem option, TableCellEditor editor) {
      editors.put(option, editor);
   }

   public Object getCellEditorValue() {
      return current.getCellEditorValue();
   }

   public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
      EditRule rule = (EditRule)value;
      current = (TableCellEditor)editors.get(rule.getOption());
      Component component = current.getTableCellEditorComponent(table, rule.getValue(), selected, row, column);
      // Listens only from here on: a combo box stops its edit already while taking the value.
      current.removeCellEditorListener(this);
      current.addCellEditorListener(this);
      return component;
   }

   public boolean stopCellEditing() {
      return current.stopCellEditing();
   }

   public void cancelCellEditing() {
      current.cancelCellEditing();
   }

   public void editingStopped(ChangeEvent e) {
      current.removeCellEditorListener(this);
      fireEditingStopped();
   }

   public void editingCanceled(ChangeEvent e) {
      current.removeCellEditorListener(this);
      fireEditingCanceled();
   }
}
