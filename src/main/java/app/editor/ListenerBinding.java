/*
 * Passes the changes of one property on to updateListener with its ItemHost.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Filters property changes by the name given at construction. Only events of that exact name reach
 * updateListener, together with the ItemHost. An event with a null property name, which stands for
 * all properties, never matches.
 */
abstract class ListenerBinding implements PropertyChangeListener {

   private final String property;
   private final ItemHost host;

   ListenerBinding(String property, ItemHost host) {
      this.property = property;
      this.host = host;
   }

   abstract void updateListener(ItemHost host, PropertyChangeEvent event);

   public void propertyChange(PropertyChangeEvent event) {
      if(property.equals(event.getPropertyName())) {
         updateListener(host, event);
      }
   }
}
