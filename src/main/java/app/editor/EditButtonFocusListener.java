/*
 * Focus listener that passes focus on to an edit button: whenever the watched component gains
 * focus, the button requests focus unless it already has it.
 */
package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class EditButtonFocusListener implements FocusListener {

   private final JButton editButton;
   private final EditorGroup owner;


   EditButtonFocusListener(EditorGroup owner, JButton editButton) {
      this.owner = owner;
      this.editButton = editButton;
   }

   public void focusGained(FocusEvent evt) {
      if(!this.editButton.hasFocus()) {
         this.editButton.requestFocus();
      }

   }

   public void focusLost(FocusEvent evt) {}
}
