package app.tree;

import app.graph.Board;
import app.graph.NodeList;
import app.table.NodeRealizer;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of a hierarchy: the root graph is the root, the top-level nodes its children, and
 * a group node's children are the nodes in it. The tree reloads on hierarchy changes.
 */
public class GraphTreeModel extends DefaultTreeModel {

  private GraphView view;
  private final GraphListener listener;

  public GraphTreeModel(final GraphView view) {
    super(null);
    this.view = view;
    listener = new GraphListener(view);
    view.addBoardListener(listener);
    view.models.add(this);
  }

  public Object getRoot() {
    return view == null ? null : view.getGraph();
  }

  public int getChildCount(final Object parent) {
    return view == null ? 0 : view.getNodes(parent instanceof Board ? (Board) parent : null).size();
  }

  public Object getChild(final Object parent, final int index) {
    final NodeList nodes = view.getNodes(parent instanceof Board ? (Board) parent : null);
    for (int i = 0; i < index; i++) {
      nodes.advance();
    }
    return nodes.current();
  }

  public int getIndexOfChild(final Object parent, final Object child) {
    int i = 0;
    for (NodeList nodes = view.getNodes(parent instanceof Board ? (Board) parent : null);
         nodes.hasMore(); nodes.advance(), i++) {
      if (nodes.current() == child) {
        return i;
      }
    }
    return -1;
  }

  public boolean isLeaf(final Object node) {
    return getChildCount(node) == 0;
  }

  /** An edited node gets the new text on its first label. */
  public void valueForPathChanged(final TreePath path, final Object value) {
    final Object node = path.getLastPathComponent();
    if (node instanceof Board) {
      final NodeRealizer realizer = ((Board) node).getGraph().getRealizer((Board) node);
      realizer.getLabel().setText(String.valueOf(value));
      fireTreeNodesChanged(this, path.getPath(), null, null);
    }
  }

  /**
   * The root is the view's graph, which the base class does not know: the listeners are told that
   * the whole tree changed (with no path once the model is cleared, as for a root set to null).
   */
  public void reload() {
    final Object root = getRoot();
    fireTreeStructureChanged(this, root == null ? null : new Object[] {root}, null, null);
  }

  /** Stops following the hierarchy; the model is empty afterwards. */
  public void clear() {
    if (view != null) {
      view.removeBoardListener(listener);
      view.models.remove(this);
      view = null;
      reload();
    }
  }
}
