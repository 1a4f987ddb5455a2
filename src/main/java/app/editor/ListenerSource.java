/*
 * A source of property change events that listeners can leave.
 */
package app.editor;

import java.beans.PropertyChangeListener;

public interface ListenerSource {

   void removeListener(PropertyChangeListener listener);
}
