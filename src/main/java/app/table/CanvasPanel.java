/*
 * Zero-size component tied to a GraphView, with no layout manager and no double buffering; as a
 * validate root, it ends revalidation coming from its children.
 */
package app.table;

import javax.swing.JComponent;

class CanvasPanel extends JComponent {
   private final GraphView host;


   CanvasPanel(GraphView host) {
      this.host = host;
      this.setSize(0, 0);
      this.setLayout(null);
      this.setVisible(true);
      this.setDoubleBuffered(false);
   }

   public boolean isValidateRoot() {
      return true;
   }
}
