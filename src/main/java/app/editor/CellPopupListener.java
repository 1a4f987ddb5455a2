/*
 * The color option whose choice is open on a table (kept as its client property ColorUtil.optionKey).
 */
package app.editor;

import javax.swing.JTable;

class CellPopupListener {

   final CellModel column;
   final JTable table;

   CellPopupListener(CellModel column, JTable table) {
      this.column = column;
      this.table = table;
   }
}
