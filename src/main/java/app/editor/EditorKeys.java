/*
 * What an ItemEditorPanel asks of its factory: the texts and a renderer and an editor per option,
 * with the keys of the panel settings looked up in its values map and then in the model.
 */
package app.editor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface EditorKeys {

   /** Keys: ColorSet, help text of an option, type of an option, ViewMode, label tool tips. */
   String A = "ItemEditor.colors",
      F = "ItemEditor.help",
      b = "ItemEditor.type",
      q = "ItemEditor.viewMode",
      r = "ItemEditor.labelToolTips";

   static ColorSet q() {
      return new ColorSet();
   }

   CellFormats a();

   TableCellRenderer a(OptionItem option);

   TableCellEditor b(OptionItem option);
}
