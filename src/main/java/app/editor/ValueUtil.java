/*
 * Keys and values of editor cells: the key of a color option, the title of a section's tab, the
 * color in a cell.
 */
package app.editor;

import java.awt.Color;

public class ValueUtil {

   public static String keyOf(CellModel option) {
      return ItemEditorPanel.keyName(option);
   }

   public static String tabTitle(EditorSection section, CellFormats formats) {
      return formats.textOf(section.getTitle());
   }

   /** The cell value, or the value of a cell's EditRule, as a color (null when it is none). */
   public static Color colorOf(Object value) {
      if(value instanceof EditRule) {
         value = ((EditRule)value).getValue();
      }
      return value instanceof Color ? (Color)value : null;
   }
}
