/*
 * The color dialog of a color option.
 */
package app.editor;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JTable;

public class ColorUtil {

   /** Client property of a table: the CellPopupListener of the color being chosen. */
   public static String optionKey = "ColorUtil.option";

   /** The chosen color, or null when the dialog is cancelled. */
   public static Color chooseColor(JTable table, String title, Color initial, CellModel option) {
      return JColorChooser.showDialog(table, title, initial);
   }
}
