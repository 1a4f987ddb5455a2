package app.tree;

import app.graph.Board;

/**
 * Access to the root and current node of a model and to its options and attributes.
 */
public interface ModelApi {
  Board getRootNode();

  Board getCurrentNode();

  Object getOption(String name);

  Object getAttribute(String name);

  /** Returns the previous value. */
  Object setOption(String name, Object val);
}
