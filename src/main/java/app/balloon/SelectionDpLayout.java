package app.balloon;

import a.f.al;
import a.f.bK;
import app.table.EdgeSelections;

/**
 * Layout stage that runs the core layouter and, if enabled, an additional
 * <code>a.f.g.v</code> pass that uses a temporary data provider key.
 */
class SelectionDpLayout extends bK {
  private boolean selectionOnly;

  SelectionDpLayout(boolean selectionOnly) {
    this.selectionOnly = selectionOnly;
  }

  public boolean canLayout(al layoutGraph) {
    return a(layoutGraph);
  }

  public void doLayout(al layoutGraph) {
    // The core layouter runs first, and the extra pass then works on its result.
    b(layoutGraph);
    if (selectionOnly) {
      String dpKey = "selectionDPKey";
      a.f.g.v dpLayout = new a.f.g.v();
      dpLayout.a((byte) 0);
      dpLayout.j(false);
      dpLayout.e(true);
      dpLayout.a(dpKey);
      // The pass works on the edges that are selected in the graph.
      layoutGraph.addDataProvider(dpKey, EdgeSelections.selection(layoutGraph));
      dpLayout.doLayout(layoutGraph);
      // Removes the temporary key so it does not stay on the graph after this stage.
      layoutGraph.b_6(dpKey);
    }
  }
}
