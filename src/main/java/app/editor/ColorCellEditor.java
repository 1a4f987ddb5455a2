/*
 * Table cell editor for color values. Starting an edit records the table and cell, loads the
 * cell's color into a ColorChooser and returns a label showing the formatted color with the
 * chooser as its icon, then queues a repaint task. applyColor then either picks a color directly
 * through ColorUtil.chooseColor or opens a ColorMenu popup below the cell. The popup reports back through
 * setColorFromMenu or cancelPopup.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

class ColorCellEditor extends AbstractCellEditor implements TableCellEditor, CellPopupHost {

   private CellModel column;
   private DefaultTableCellRenderer renderer;
   private ColorChooser colorChooser;
   private Runnable repaintTask;
   /**
    * Held weakly so this editor does not keep a table reachable; it is reset each time an edit
    * starts.
    */
   private WeakReference tableRef;
   private final String columnKey;
   private int editRow;
   private int editColumn;
   private CellFormats formats;
   /**
    * True only while a ColorMenu popup is open, and stopCellEditing returns false while it is set.
    */
   private boolean editing = false;


   public ColorCellEditor(CellModel column, CellFormats formats) {
      this.column = column;
      this.formats = formats;
      // Without formats the key is the column's own name; otherwise it is formats.textOf of
      // ValueUtil.keyOf(column).
      if(formats == null) {
         String value = column.getName();
         if(OptionItem.m) {
            value = formats.textOf(ValueUtil.keyOf(column));
         }

         this.columnKey = value;
      } else {
         this.columnKey = formats.textOf(ValueUtil.keyOf(column));
      }

      this.renderer = new DefaultTableCellRenderer();
      this.colorChooser = new ColorChooser(OptionItem.swatchSize);
      this.repaintTask = new RepaintTask(this);
   }

   public Object getCellEditorValue() {
      return this.colorChooser.getColor();
   }

   public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
      this.tableRef = new WeakReference(table);
      this.editRow = row;
      this.editColumn = column;
      Color color = ValueUtil.colorOf(value);
      this.colorChooser.setColor(color);
      CellModel model = this.column;
      // The label text is ColorMath.format applied to the color and to two column settings read through
      // CellModel.showsAlpha and showsHex.
      Object displayValue = ColorMath.format(color, model.showsAlpha(), model.showsHex());
      this.renderer.getTableCellRendererComponent(table, displayValue, selected, false, row, column);
      this.renderer.setIcon(this.colorChooser);
      // invokeLater runs the repaint task after the current event has been handled, once the table
      // has placed the returned component.
      SwingUtilities.invokeLater(this.repaintTask);
      return this.renderer;
   }

   void applyColor() {
      JTable table = (JTable)this.tableRef.get();
      // A CellPopupListener for this column is stored on the table under ColorUtil.optionKey before either
      // path runs.
      table.putClientProperty(ColorUtil.optionKey, new CellPopupListener(this.column, table));
      // The color is chosen directly only when all three column options usesPalette, showsAlpha and paletteOnly are off.
      // A non-null result from ColorUtil.chooseColor then replaces the chooser's color, and null keeps it.
      if(!this.column.usesPalette() && !this.column.showsAlpha() && !this.column.paletteOnly()) {
         Color chosen = ColorUtil.chooseColor(table, this.columnKey, this.colorChooser.getColor(), this.column);
         if(chosen != null) {
            this.colorChooser.setColor(chosen);
         }

         this.stopCellEditing();
         this.focusTable();
      } else {
         ColorMenu popupMenu = new ColorMenu(this.column, table, this.formats);
         popupMenu.setHost(this);
         Rectangle rect = table.getCellRect(this.editRow, this.editColumn, true);
         // Set before the popup is shown, so any stopCellEditing triggered while the popup is up
         // is refused.
         this.editing = true;
         popupMenu.selectColor((Color)this.getCellEditorValue());
         popupMenu.getMenu().show(table, rect.x, rect.y + rect.height);
         if(OptionItem.m) {
            return;
         }
      }

   }

   /**
    * Clears editing before stopCellEditing, otherwise the stop would be refused and the edit would
    * stay open. The chosen color is written with setValueAt only if sameValue says it differs from
    * the cell's current value.
    */
   void applyMenuColor(JPopupMenu menu, Color color) {
      this.colorChooser.setColor(color);
      this.editing = false;
      if(menu != null) {
         menu.setVisible(false);
      }

      this.stopCellEditing();
      this.focusTable();
      JTable table = (JTable)this.tableRef.get();
      if(table != null) {
         Object value = table.getValueAt(this.editRow, this.editColumn);
         if(!sameValue(value, color)) {
            table.setValueAt(color, this.editRow, this.editColumn);
         }
      }

   }

   /**
    * Compares by identity; an EditRule cell is compared through its getValue() value instead. Two equal
    * but distinct Color objects therefore count as different.
    */
   private static boolean sameValue(Object value, Object other) {
      return value instanceof EditRule?((EditRule)value).getValue() == other:value == other;
   }

   private void focusTable() {
      JTable table = (JTable)this.tableRef.get();
      if(table != null && !table.hasFocus()) {
         table.requestFocus();
      }

   }

   public void setColorFromMenu(JPopupMenu menu, Object value) {
      this.applyMenuColor(menu, (Color)value);
   }

   public void cancelPopup() {
      this.editing = false;
      this.cancelCellEditing();
      this.focusTable();
   }

   public boolean stopCellEditing() {
      return !this.editing?super.stopCellEditing():false;
   }

   public void cancelCellEditing() {
      this.editing = false;
      super.cancelCellEditing();
   }
}
