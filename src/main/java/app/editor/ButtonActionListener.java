/*
 * Forwards every button action to the host's static edit hook, ignoring the event's details.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

   private final EditButtonHost host;


   ButtonActionListener(EditButtonHost host) {
      this.host = host;
   }

   public void actionPerformed(ActionEvent e) {
      EditButtonHost.edit(this.host);
   }
}
