package app.table;

import java.awt.event.ActionEvent;

/**
 * Turns actions into codes for a target.
 */
abstract class ActionDispatcher {
   abstract void dispatch(byte code, Object target);

   Object resolve(ActionEvent event) {
      return event.getSource();
   }
}
