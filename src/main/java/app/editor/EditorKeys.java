/*
 * What an ItemEditorPanel asks of its factory: the texts and a renderer and an editor per option,
 * with the keys of the panel settings looked up in its values map and then in the model.
 */
package app.editor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface EditorKeys {

   /** Keys: ColorSet, help text of an option, type of an option, ViewMode, label tool tips. */
   String COLORS = "ItemEditor.colors",
      HELP = "ItemEditor.help",
      TYPE = "ItemEditor.type",
      VIEW_MODE = "ItemEditor.viewMode",
      LABEL_TOOL_TIPS = "ItemEditor.labelToolTips";

   static ColorSet createColorSet() {
      return new ColorSet();
   }

   CellFormats getFormats();

   TableCellRenderer createRenderer(OptionItem option);

   TableCellEditor createCellEditor(OptionItem option);
}
