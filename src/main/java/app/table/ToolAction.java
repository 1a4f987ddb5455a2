/*
 * Swing action that resolves each event through its dispatcher and then dispatches the result with
 * code 1.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction {
   private final ActionDispatcher owner;

   ToolAction(ActionDispatcher owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      this.owner.dispatch((byte)1, this.owner.resolve(event));
   }
}
