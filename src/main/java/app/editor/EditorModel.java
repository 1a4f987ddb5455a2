/*
 * The editor's view of an options container (OptionStorage extends it): ordered sections of
 * options read through the container's own getters, string-keyed attributes (view mode, colors)
 * and the editor views attached to it, held weakly; a changed attribute is passed on to them as a
 * change of the editor property of that name. r is the least width of a child editor.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class EditorModel {

   public int r = 300;
   private final Map attributes = new HashMap();
   private final List sections = new ArrayList();
   private final Set views = Collections.newSetFromMap(new WeakHashMap());

   public abstract String getName();

   public abstract int getSectionCount();

   public abstract String getSectionName(int index);

   public abstract List<OptionItem> getSectionItems(int index);

   /**
    * The same EditorSection for an index every time, so attributes set on it stay.
    */
   public EditorSection getSection(int index) {
      while(sections.size() <= index) {
         sections.add(new EditorSection(this, sections.size()));
      }
      return (EditorSection)sections.get(index);
   }

   public Object getAttribute(String key) {
      return attributes.get(key);
   }

   public void setAttribute(String key, Object value) {
      Object old = attributes.put(key, value);
      for(Object view : views) {
         if(view instanceof EditorBase) ((EditorBase)view).firePropertyChange(key, old, value);
      }
   }

   public void addView(EditorView view) {
      views.add(view);
   }

   public void removeView(EditorView view) {
      views.remove(view);
   }
}
