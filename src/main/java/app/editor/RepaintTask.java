/*
 * Opens the color choice of a ColorCellEditor once the table has placed its component, unless
 * the edit has ended by then (nobody listens to the editor any more).
 */
package app.editor;

class RepaintTask implements Runnable {

   private final ColorCellEditor editor;

   RepaintTask(ColorCellEditor editor) {
      this.editor = editor;
   }

   public void run() {
      if(editor.getCellEditorListeners().length > 0) {
         editor.applyColor();
      }
   }
}
