/*
 * Base of the editors that hold child views (panel, tabs, section node). The lifecycle calls go
 * to every child; a(flag, root) sets whether the values may be edited, down the whole tree, and
 * b(flag, root) sets the opposite (read-only).
 */
package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class EditorBase implements EditorView, EditorNode {

   private final List children;
   private final PropertyChangeSupport properties = new PropertyChangeSupport(this);
   boolean writable = true;

   EditorBase() {
      this(4);
   }

   EditorBase(int capacity) {
      children = new ArrayList(capacity);
   }

   public void activate() {
      for(Object child : children) ((EditorView)child).activate();
   }

   public void deactivate() {
      for(Object child : children) ((EditorView)child).deactivate();
   }

   public void reset() {
      for(Object child : children) ((EditorView)child).reset();
   }

   public int getChildCount() {
      return children.size();
   }

   public Iterator childIterator() {
      return children.iterator();
   }

   void a(EditorView child) {
      children.add(child);
   }

   void c() {
      children.clear();
   }

   void a(boolean flag, EditorView root) {
      writable = flag;
      for(Object child : children) {
         if(child instanceof EditorBase) ((EditorBase)child).a(flag, root);
      }
   }

   void b(boolean flag, EditorView root) {
      a(!flag, root);
   }

   /** Listens to one named editor property, e.g. "ItemEditor.fontName". */
   void a(String property, PropertyChangeListener listener) {
      properties.addPropertyChangeListener(property, listener);
   }

   /** Tells the listeners of the named property here and down the whole tree of a change. */
   void firePropertyChange(String property, Object oldValue, Object newValue) {
      properties.firePropertyChange(property, oldValue, newValue);
      for(Object child : children) {
         if(child instanceof EditorBase) ((EditorBase)child).firePropertyChange(property, oldValue, newValue);
      }
   }
}
