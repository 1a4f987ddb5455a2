/*
 * Wraps one editor section as a tree node that has no Swing component. Its label and keyed
 * properties are read straight from the section. It keeps a boolean flag mirrored into the
 * section's FlagValue when there is one; a section without a FlagValue starts with the flag true,
 * and setFlag then only changes the local field.
 */
package app.editor;

import javax.swing.JComponent;

final class NodeEditor extends EditorBase implements EditorItem {

   private EditorSection node;
   private boolean flag;

   public NodeEditor(EditorSection section) {
      this.node = section;
      Object value = section.getAttribute(EditorSection.FLAG_KEY);
      if(value instanceof FlagValue) {
         this.flag = ((FlagValue)value).isSet();
      } else {
         this.flag = true;
      }

   }

   public JComponent getComponent() {
      // Has no component of its own, so callers must not ask for one.
      throw new UnsupportedOperationException();
   }

   public boolean isWritable() {
      return true;
   }

   public boolean isNullable() {
      return false;
   }

   public boolean isEnabled() {
      return true;
   }

   public String getLabel() {
      return this.node.getTitle();
   }

   public Object getValue(String key) {
      return this.node.getAttribute(key);
   }

   public boolean isFlag() {
      return this.flag;
   }

   public void setFlag(boolean flag) {
      this.flag = flag;
      Object value = this.node.getAttribute(EditorSection.FLAG_KEY);
      if(value instanceof FlagValue) {
         ((FlagValue)value).set(flag);
      }

   }
}
