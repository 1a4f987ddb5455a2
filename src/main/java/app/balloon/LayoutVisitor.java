package app.balloon;

/**
 * Callback that is handed a {@link Module}.
 * @see Module
 */ 
public interface LayoutVisitor {

  /**
   * @param root the module to visit.
   */
  void visit(Module root);
}
