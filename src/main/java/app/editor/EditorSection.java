/*
 * One section of an EditorModel: its label ("" for the unnamed section) and options, plus its own
 * attributes, which fall back to the model's. It is also a model of that one section, which is
 * what a section's editor shows.
 */
package app.editor;

import java.util.List;

public class EditorSection extends EditorModel {

   /** Attribute keys: the name of the owning model, and the section's FlagValue. */
   public static String b = "EditorSection.model",
      e = "EditorSection.flag";

   private final EditorModel model;
   private final int index;

   EditorSection(EditorModel model, int index) {
      this.model = model;
      this.index = index;
   }

   public int a() {
      return getSectionItems(0).size();
   }

   public OptionItem b(int index) {
      return getSectionItems(0).get(index);
   }

   public String b() {
      return model.getSectionName(index);
   }

   public String getName() {
      return model.getName();
   }

   public Object b(String key) {
      Object value = super.b(key);
      return value != null ? value : model.b(key);
   }

   public int getSectionCount() {
      return 1;
   }

   public String getSectionName(int index) {
      return b();
   }

   public List<OptionItem> getSectionItems(int index) {
      return model.getSectionItems(this.index);
   }

   public EditorSection a(int index) {
      return this;
   }
}
