/*
 * One section of an EditorModel: its label ("" for the unnamed section) and options, plus its own
 * attributes, which fall back to the model's. It is also a model of that one section, which is
 * what a section's editor shows.
 */
package app.editor;

import java.util.List;

public class EditorSection extends EditorModel {

   /** Attribute keys: the name of the owning model, and the section's FlagValue. */
   public static String MODEL_KEY = "EditorSection.model",
      FLAG_KEY = "EditorSection.flag";

   private final EditorModel model;
   private final int index;

   EditorSection(EditorModel model, int index) {
      this.model = model;
      this.index = index;
   }

   public int getItemCount() {
      return getSectionItems(0).size();
   }

   public OptionItem getItem(int index) {
      return getSectionItems(0).get(index);
   }

   public String getTitle() {
      return model.getSectionName(index);
   }

   public String getName() {
      return model.getName();
   }

   public Object getAttribute(String key) {
      Object value = super.getAttribute(key);
      return value != null ? value : model.getAttribute(key);
   }

   public int getSectionCount() {
      return 1;
   }

   public String getSectionName(int index) {
      return getTitle();
   }

   public List<OptionItem> getSectionItems(int index) {
      return model.getSectionItems(this.index);
   }

   public EditorSection getSection(int index) {
      return this;
   }
}
