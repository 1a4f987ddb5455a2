/*
 * Callback for a single changed cell or a full refresh.
 */
package app.editor;

interface CellChangeListener {

   void cellChanged(int row, int column);

   void refresh();
}
