package app.tree;

import java.util.EventListener;

/**
 * Listener for <code>NodeEvent</code> events.
 */
public interface NodeEventListener extends EventListener {

  /**
   * Handles the given <code>NodeEvent</code>.
   * @param evt the event to handle
   */
  public void handleEvent(final NodeEvent evt);

}
