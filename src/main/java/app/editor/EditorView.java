/*
 * Lifecycle contract for an editor: activate, deactivate, reset, plus its Swing component.
 */
package app.editor;

import javax.swing.JComponent;

public interface EditorView {

   void activate();

   void deactivate();

   void reset();

   JComponent getComponent();
}
