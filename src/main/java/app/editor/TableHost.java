/*
 * What a per-option renderer reads of its option (OptionItem is one): attributes, among them an
 * own renderer (y) and an ItemListener for its editor (E), and their changes.
 */
package app.editor;

import java.beans.PropertyChangeListener;

public interface TableHost {

   String y = "TableHost.renderer",
      E = "TableHost.itemListener";

   Object b(String key);

   void addPropertyChangeListener(PropertyChangeListener listener);
}
