/*
 * Keeps an ItemCellRenderer drawing through the renderer its option names under TableHost.RENDERER.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableCellRenderer;

/**
 * Registers itself on the context in the constructor, so only changes made after that are seen;
 * the current attribute is not read. A RENDERER change whose new value is a TableCellRenderer
 * replaces the delegate's renderer. A null value or any other value leaves the previous renderer
 * in place.
 */
class RendererBinder implements PropertyChangeListener {

   private final ItemCellRenderer renderer;

   RendererBinder(TableHost context, ItemCellRenderer renderer) {
      this.renderer = renderer;
      context.addPropertyChangeListener(this);
   }

   public void propertyChange(PropertyChangeEvent evt) {
      if(TableHost.RENDERER.equals(evt.getPropertyName()) && evt.getNewValue() instanceof TableCellRenderer) {
         ItemCellRenderer.getDelegate(renderer).setRenderer((TableCellRenderer)evt.getNewValue());
      }
   }
}
