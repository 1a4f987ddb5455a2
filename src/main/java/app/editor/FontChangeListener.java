/*
 * Property listener that reapplies a font setting to a text component: each change passes the new
 * value and the stored base font to SwingColors.applyFont.
 */
package app.editor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

final class FontChangeListener implements PropertyChangeListener {

   final JTextComponent component;
   final Font font;


   FontChangeListener(JTextComponent component, Font font) {
      this.component = component;
      this.font = font;
   }

   public void propertyChange(PropertyChangeEvent evt) {
      SwingColors.applyFont(this.component, evt.getNewValue(), this.font);
   }
}
