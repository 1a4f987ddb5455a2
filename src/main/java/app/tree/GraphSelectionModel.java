package app.tree;

import app.graph.Board;
import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree selection kept in sync with the root graph's node selection, both ways.
 */
public class GraphSelectionModel extends DefaultTreeSelectionModel {

  private GraphView view;
  /** Set while the tree selection follows the graph, so the graph's edges stay selected. */
  private boolean suppressed;
  private final GraphSelectionListener listener = new GraphSelectionListener(this);
  private final ChangeListener graphListener = e -> selectFromGraph();

  public GraphSelectionModel(final GraphView view) {
    this.view = view;
    addTreeSelectionListener(listener);
    ((Graph) view.getGraph()).addSelectionListener(graphListener);
  }

  static boolean isSuppressed(final GraphSelectionModel model) {
    return model.suppressed;
  }

  private void selectFromGraph() {
    final List<TreePath> paths = new ArrayList<>();
    for (Board n : ((Graph) view.getGraph()).selectedNodes()) {
      paths.add(pathTo(n));
    }
    suppressed = true;
    try {
      setSelectionPaths(paths.toArray(new TreePath[0]));
    } finally {
      suppressed = false;
    }
  }

  private TreePath pathTo(final Board n) {
    final Board g = view.getParent(n);
    return (g == null ? new TreePath(view.getGraph()) : pathTo(g)).pathByAddingChild(n);
  }

  /** Stops following the graph, then empties the selection without touching the graph. */
  public void clear() {
    if (view != null) {
      ((Graph) view.getGraph()).removeSelectionListener(graphListener);
      removeTreeSelectionListener(listener);
      view = null;
      clearSelection();
    }
  }
}
