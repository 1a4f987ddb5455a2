package app.tree;

import app.graph.Board;

/**
 * Implementation of <code>ModelApi</code> that forwards all calls to a
 * <code>ModelCore</code>.
 */
final class ModelAdapter implements ModelApi {
  /** The delegate that all calls are forwarded to. */
  private final ModelCore delegate;

  /**
   * Each method forwards unchanged to a differently named ModelCore method, with no checks or
   * caching.
   */
  ModelAdapter(final ModelCore delegate) {
    this.delegate = delegate;
  }

  public Board getRootNode() {
    return delegate.rootNode();
  }

  public Board getCurrentNode() {
    return delegate.currentNode();
  }

  public Object getOption(final String name) {
    return delegate.fetchOption(name);
  }

  public Object getAttribute(final String name) {
    return delegate.fetchAttribute(name);
  }

  /**
   * Returns storeOption's result unchanged.
   */
  public Object setOption(final String name, final Object val) {
    return delegate.storeOption(name, val);
  }
}
