package app.tree;

import java.util.EventObject;

/**
 * Event about a node, handled by a <code>NodeEventListener</code>.
 */
public class NodeEvent extends EventObject {
  public NodeEvent(final Object source) {
    super(source);
  }
}
