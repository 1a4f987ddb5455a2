package app.tree;

import app.graph.Board;

/**
 * Interface for objects that can be invoked to handle a given node.
 */
public interface NodeHandler {

  /**
   * Handles the given <code>model</code>.
   * @param model the node to handle
   */
  public void handle(final Board model);

}
