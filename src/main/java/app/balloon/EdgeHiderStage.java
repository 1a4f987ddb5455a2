package app.balloon;

import a.c.w;
import a.f.al;
import a.f.bK;
import a.f.bM;
import a.h.E;
import a.h.O;
import app.graph.Segment;

/**
 * Layout stage that hides the edges marked <code>true</code> by the data provider registered
 * under {@link #getEdgeHideKey()} while the core layouter runs, and restores them afterwards.
 */
class EdgeHiderStage extends bK {
  private static final Object edgeHideKey = "y.module.BusRouterModule.EdgeHiderStage.EDGE_HIDE_DPKEY";

  EdgeHiderStage(bM scope) {
    super(scope);
  }

  public boolean canLayout(al layoutGraph) {
    return a(layoutGraph);
  }

  public void doLayout(al layoutGraph) {
    w proxy = null;
    // Without a provider under this key no edges are hidden, and the core layouter sees the whole
    // graph.
    E hideEdges = layoutGraph.c(edgeHideKey);
    if (hideEdges != null) {
      proxy = new w(layoutGraph);
      O it = layoutGraph.C();
      while (it.a_5()) {
        Segment edge = it.b_4();
        if (hideEdges.getBool(edge)) {
          proxy.b(edge);
        }
        it.b();
      }
    }
    b(layoutGraph);
    // The hidden edges are restored only when a proxy was created. Edges marked true are out of
    // the graph while the core layouter runs.
    if (proxy != null) {
      proxy.e();
    }
  }

  /**
   * Gets the data provider key used by this stage.
   */
  static Object getEdgeHideKey() {
    return edgeHideKey;
  }
}
