/*
 * Makes the editor of an OptionStorage (createEditor): a TabbedEditor with one ItemEditorPanel per
 * section, and for every option a renderer and a cell editor by its type: check box, combo box
 * of the choices, ColorCellEditor for colors, text field for numbers and text.
 */
package app.editor;

import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class EditorFactory implements EditorKeys, EditorRegistry {

   private final CellFormats formats;

   EditorFactory(CellFormats formats) {
      this.formats = formats;
   }

   /** The editor of the options; its getComponent() is the Swing component to show. */
   public static EditorView createEditor(OptionStorage options) {
      TabbedEditor editor = new TabbedEditor(options, new EditorFactory(new CellFormats(options.getBundles())));
      options.d(editor);
      return editor;
   }

   public CellFormats a() {
      return formats;
   }

   public EditorView a(EditorSection section) {
      ItemEditorPanel panel = new ItemEditorPanel(section, this);
      section.d(panel);
      return panel;
   }

   public TableCellRenderer a(OptionItem option) {
      return new ItemCellRenderer(option, formats);
   }

   public TableCellEditor b(OptionItem option) {
      final Object value = option.getValue();
      if(option instanceof CellModel) {
         return new ColorCellEditor((CellModel)option, formats);
      } else if(option instanceof ChoiceItem) {
         return new ItemHost(new JComboBox(((ChoiceItem)option).getChoices()));
      } else if(value instanceof Boolean) {
         return new ItemHost(new JCheckBox());
      }
      return new DefaultCellEditor(new JTextField()) {
         public Object getCellEditorValue() {
            String text = ((String)super.getCellEditorValue()).trim();
            if(value instanceof Integer) {
               return Integer.valueOf(text);
            }
            return value instanceof Double ? (Object)Double.valueOf(text) : text;
         }

         // Text that is not a number of the option's type keeps the edit open.
         public boolean stopCellEditing() {
            try {
               getCellEditorValue();
            } catch(NumberFormatException e) {
               return false;
            }
            return super.stopCellEditing();
         }
      };
   }

   public void a(EditorModel model, EditorView view, Map values) {
      if(view instanceof ItemEditorPanel) {
         ((ItemEditorPanel)view).rebind(model, values, this);
      }
   }
}
