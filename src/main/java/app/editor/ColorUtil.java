/*
 * The color dialog of a color option.
 */
package app.editor;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JTable;

public class ColorUtil {

   /** Client property of a table: the CellPopupListener of the color being chosen. */
   public static String c = "ColorUtil.option";

   /** The chosen color, or null when the dialog is cancelled. */
   public static Color a(JTable table, String key, Color initial, CellModel option) {
      return JColorChooser.showDialog(table, key, initial);
   }
}
