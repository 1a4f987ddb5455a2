/*
 * Receiver of a color popup's outcome: a chosen value, or the popup closed without one.
 */
package app.editor;

import javax.swing.JPopupMenu;

interface CellPopupHost {

   void setColorFromMenu(JPopupMenu menu, Object value);

   void cancelPopup();
}
