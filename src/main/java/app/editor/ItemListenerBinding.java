/*
 * Binds the TableHost.ITEM_LISTENER property of an ItemHost. When that property changes to a non-null
 * ItemListener and host.isSelectable() is true, the listener is registered on the component that ItemHost.getSelectable
 * returns in place of the old one. A null new value changes nothing.
 */
package app.editor;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinding extends ListenerBinding {

   public ItemListenerBinding(ItemHost host) {
      super(TableHost.ITEM_LISTENER, host);
   }

   void updateListener(ItemHost host, PropertyChangeEvent pce) {
      if(host.isSelectable()) {
         ItemListener newValue = (ItemListener)pce.getNewValue();
         if(newValue != null) {
            ItemHost.getSelectable(host).removeItemListener((ItemListener)pce.getOldValue());
         }

         if(pce.getNewValue() != null) {
            ItemHost.getSelectable(host).addItemListener(newValue);
         }
      }

   }
}
