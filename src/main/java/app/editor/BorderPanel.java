/*
 * The root panel of an ItemEditorPanel.
 */
package app.editor;

import java.awt.LayoutManager;

import javax.swing.JPanel;

class BorderPanel extends JPanel {

   BorderPanel(LayoutManager layout) {
      super(layout);
   }
}
