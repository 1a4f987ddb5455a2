/*
 * Forwards board events of a fixed set of types to a full refresh of the held GraphView, and
 * ignores every other event type.
 */
package app.tree;

import app.graph.BoardEvent;
import app.graph.BoardListener;

class GraphListener implements BoardListener {

  private final GraphView view;

  GraphListener(final GraphView view) {
    this.view = view;
  }

  public void onGraphEvent(final BoardEvent ev) {
    switch( ev.getType() ) {
      case BoardEvent.PARENT_CHANGED:
      case BoardEvent.INNER_GRAPH_CHANGED:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:
        GraphView.refreshAll(view);
        break;
      default:
        break;
    }
  }
}
