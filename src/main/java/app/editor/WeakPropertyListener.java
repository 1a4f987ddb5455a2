/*
 * Property listener that refreshes an editor view on every change through the registry's refresh(node,
 * view, values), while holding the view only weakly. Once the view has been collected, the next
 * event removes this listener from its source if that source is a ListenerSource, so it stops
 * firing.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class WeakPropertyListener implements PropertyChangeListener {

   private final EditorRegistry owner;
   private final WeakReference ref;
   private final EditorModel node;
   private final Map values;


   /**
    * The same node and values map are passed unchanged to every update.
    */
   WeakPropertyListener(EditorRegistry owner, EditorView component, EditorModel node, Map values) {
      this.owner = owner;
      this.node = node;
      this.values = values;
      this.ref = new WeakReference(component);
   }

   public void propertyChange(PropertyChangeEvent evt) {
      EditorView component = (EditorView)this.ref.get();
      if(component != null) {
         this.update(component);
         if(!OptionItem.m) {
            return;
         }
      }

      Object source = evt.getSource();
      if(source instanceof ListenerSource) {
         ((ListenerSource)source).removeListener(this);
      }

   }

   public void update(EditorView component) {
      this.owner.refresh(this.node, component, this.values);
   }
}
