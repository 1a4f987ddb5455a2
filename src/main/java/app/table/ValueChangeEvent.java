/*
 * Property change event whose source is the Graph editor, carrying an extra value besides the old
 * and new values.
 */
package app.table;

import java.beans.PropertyChangeEvent;

public class ValueChangeEvent extends PropertyChangeEvent {
   private Object value;

   public ValueChangeEvent(Graph editor, Object value, String property, Object oldValue, Object newValue) {
      super(editor, property, oldValue, newValue);
      this.value = value;
   }

   public Graph getEditor() {
      // The cast holds because the constructor passes the Graph as the source.
      return (Graph) getSource();
   }

   public Object getValue() {
      return value;
   }

   public String getPropertyName() {
      return super.getPropertyName();
   }
}
