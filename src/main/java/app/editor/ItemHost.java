/*
 * Cell editor of bool and enum options: a check box or a combo box of the choices.
 */
package app.editor;

import java.awt.ItemSelectable;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

class ItemHost extends DefaultCellEditor {

   ItemHost(JCheckBox box) {
      super(box);
   }

   ItemHost(JComboBox box) {
      super(box);
   }

   boolean isSelectable() {
      return editorComponent instanceof ItemSelectable;
   }

   static ItemSelectable getSelectable(ItemHost host) {
      return (ItemSelectable)host.editorComponent;
   }
}
