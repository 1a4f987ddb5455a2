/*
 * What a per-option renderer reads of its option (OptionItem is one): attributes, among them an
 * own renderer (RENDERER) and an ItemListener for its editor (ITEM_LISTENER), and their changes.
 */
package app.editor;

import java.beans.PropertyChangeListener;

public interface TableHost {

   String RENDERER = "TableHost.renderer",
      ITEM_LISTENER = "TableHost.itemListener";

   Object attribute(String key);

   void addPropertyChangeListener(PropertyChangeListener listener);
}
