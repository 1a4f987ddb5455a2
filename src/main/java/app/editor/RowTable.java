/*
 * The property sheet's table: rows only, without a column header.
 */
package app.editor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class RowTable extends JTable {

   RowTable(TableModel model) {
      super(model);
      setTableHeader(null);
   }
}
