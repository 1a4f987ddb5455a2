/*
 * Makes the editor of an OptionStorage (createEditor): a TabbedEditor with one ItemEditorPanel per
 * section, and for every option a renderer and a cell editor by its type: check box, combo box
 * of the choices, ColorCellEditor for colors, text field for numbers and text.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
      options.addView(editor);
      return editor;
   }

   public CellFormats getFormats() {
      return formats;
   }

   public EditorView a(EditorSection section) {
      ItemEditorPanel panel = new ItemEditorPanel(section, this);
      section.addView(panel);
      // Every change of an option of the section shows the section again in the panel.
      PropertyChangeListener listener = new WeakPropertyListener(this, panel, section, panel.getValues());
      for(int i = 0; i < section.getItemCount(); ++i) {
         section.getItem(i).addPropertyChangeListener(listener);
      }
      return panel;
   }

   public TableCellRenderer createRenderer(OptionItem option) {
      return new ItemCellRenderer(option, formats);
   }

   public TableCellEditor createCellEditor(OptionItem option) {
      final Object value = option.getValue();
      if(option instanceof CellModel) {
         return new ColorCellEditor((CellModel)option, formats);
      } else if(option instanceof ChoiceItem) {
         return bind(option, new ItemHost(new JComboBox(((ChoiceItem)option).getChoices())));
      } else if(value instanceof Boolean) {
         return bind(option, new ItemHost(new JCheckBox()));
      }
      return new DefaultCellEditor(new JTextField()) {
         public Object getCellEditorValue() {
            String text = ((String)super.getCellEditorValue()).trim();
            if(value instanceof Integer) {
               return Integer.valueOf(text);
            }
            return value instanceof Double ? Double.valueOf(text) : text;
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

   /** The box tells its changes to the ItemListener the option names under TableHost.ITEM_LISTENER, now or later. */
   private static ItemHost bind(OptionItem option, ItemHost host) {
      ItemListenerBinding binding = new ItemListenerBinding(host);
      option.addPropertyChangeListener(binding);
      binding.propertyChange(new PropertyChangeEvent(option, TableHost.ITEM_LISTENER, null, option.attribute(TableHost.ITEM_LISTENER)));
      return host;
   }

   public void refresh(EditorModel model, EditorView view, Map values) {
      if(view instanceof ItemEditorPanel) {
         ItemEditorPanel panel = (ItemEditorPanel)view;
         // A panel that shows the model already repaints its rows: a rebind would drop the
         // selection and add listeners to every option.
         if(panel.getItem() == model) {
            ItemTableModel rows = ItemEditorPanel.getModel(panel);
            rows.fireTableRowsUpdated(0, rows.getRowCount() - 1);
         } else {
            panel.rebind(model, values, this);
         }
      }
   }
}
