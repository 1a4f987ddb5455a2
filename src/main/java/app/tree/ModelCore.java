/*
 * Declares root and current board access, lookups of named options and attributes, and option
 * storing.
 */
package app.tree;

import app.graph.Board;

/**
 * The model behind a <code>ModelAdapter</code>.
 */
public interface ModelCore {
  Board rootNode();

  Board currentNode();

  Object fetchOption(String name);

  Object fetchAttribute(String name);

  Object storeOption(String name, Object val);
}
