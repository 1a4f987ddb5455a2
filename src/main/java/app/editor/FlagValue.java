/*
 * A boolean kept as a section attribute (EditorSection.e): whether the section's rows are shown.
 */
package app.editor;

public class FlagValue {

   private boolean flag;

   public boolean a() {
      return flag;
   }

   public void a(boolean flag) {
      this.flag = flag;
   }
}
