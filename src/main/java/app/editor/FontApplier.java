/*
 * Gives a table the font named by a property change, keeping its style and size.
 */
package app.editor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

class FontApplier implements PropertyChangeListener {

   private final JTable table;

   FontApplier(JTable table) {
      this.table = table;
   }

   public void propertyChange(PropertyChangeEvent evt) {
      Font font = table.getFont();
      if(evt.getNewValue() instanceof String) {
         table.setFont(new Font((String)evt.getNewValue(), font.getStyle(), font.getSize()));
      }
   }
}
