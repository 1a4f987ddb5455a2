/*
 * A boolean kept as a section attribute (EditorSection.FLAG_KEY): whether the section's rows are shown.
 */
package app.editor;

public class FlagValue {

   private boolean flag;

   public boolean isSet() {
      return flag;
   }

   public void set(boolean flag) {
      this.flag = flag;
   }
}
