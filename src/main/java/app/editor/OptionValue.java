/*
 * The row of one option in an ItemEditorPanel: label, attributes, enabled state and value come
 * from the option. reset gives the option its default value back.
 */
package app.editor;

import javax.swing.JComponent;

public class OptionValue implements EditorItem, EditRule {

   private final OptionItem option;

   private OptionValue(OptionItem option) {
      this.option = option;
   }

   public static OptionValue of(OptionItem option) {
      return new OptionValue(option);
   }

   public void activate() {}

   public void deactivate() {}

   public void reset() {
      option.setValue(option.getDefault());
   }

   public JComponent getComponent() {
      // A row is drawn by the table, it has no component of its own.
      throw new UnsupportedOperationException();
   }

   public boolean isWritable() {
      return true;
   }

   public boolean isNullable() {
      return false;
   }

   public boolean isEnabled() {
      return option.isEnabled();
   }

   public String getLabel() {
      return ItemEditorPanel.keyName(option);
   }

   public Object getValue(String key) {
      return option.attribute(key);
   }

   public Object getValue() {
      return option.getValue();
   }

   public boolean isBlank() {
      return getValue() == null;
   }

   public OptionItem getOption() {
      return option;
   }
}
