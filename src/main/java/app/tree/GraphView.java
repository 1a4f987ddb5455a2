package app.tree;

import app.graph.Board;
import app.graph.BoardEvent;
import app.graph.BoardListener;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.Segment;
import app.table.Graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.tree.DefaultTreeModel;

/**
 * The hierarchy of nested graphs over a root graph: which group node each node belongs to, and
 * the inner graph a (collapsed) group may hold. The root graph and every inner graph find the
 * hierarchy through viewOf.
 */
public class GraphView {

  private static final Map<Object, GraphView> VIEWS = new WeakHashMap<>();

  private final Graph graph;
  private final Map<Board, Board> parents = new HashMap<>();
  private final Map<Board, Graph> innerGraphs = new HashMap<>();
  private final List<BoardListener> listeners = new ArrayList<>();
  /** Tree models showing this hierarchy; refreshAll reloads them. */
  final List<DefaultTreeModel> models = new ArrayList<>();

  public GraphView(final Graph graph) {
    this.graph = graph;
    VIEWS.put(graph, this);
  }

  /** The hierarchy the graph (root or inner) belongs to, or null. */
  public static GraphView viewOf(final Object graph) {
    return VIEWS.get(graph);
  }

  /**
   * Reloads every tree model showing the view. A tree drops its selected paths on a reload, which
   * deselects those nodes in the graph: they are selected again, and the trees show them anew.
   */
  public static void refreshAll(final GraphView view) {
    final List<Board> selected = view.graph.selectedNodes();
    for (DefaultTreeModel m : new ArrayList<>(view.models)) {
      m.reload();
    }
    for (Board n : selected) {
      view.graph.setSelected(n, true);
    }
    view.graph.fireSelectionChanged();
  }

  /** The root graph. */
  public Object getGraph() {
    return graph;
  }

  /** Puts the node into the group, or at the top level for null. */
  public void setParent(final Board node, final Board group) {
    if (group == null) {
      parents.remove(node);
    } else {
      parents.put(node, group);
    }
    fire(BoardEvent.PARENT_CHANGED);
  }

  /** The group holding the node, or null at the top level. */
  public Board getParent(final Board node) {
    return parents.get(node);
  }

  /** The nodes directly in the group (null: the top-level nodes of the root graph), in graph order. */
  public NodeList getNodes(final Board group) {
    final List<Board> children = new ArrayList<>();
    final Graph g = group == null ? graph : group.getGraph();
    for (NodeCursor c = g.nodes(); c.hasNext(); c.advance()) {
      if (parents.get(c.current()) == group) {
        children.add(c.current());
      }
    }
    return new NodeList(children);
  }

  public boolean hasNodes(final Board group) {
    return getNodes(group).size() > 0;
  }

  /** Number of groups around the node. */
  public int depthOf(final Board node) {
    int d = 0;
    for (Board p = parents.get(node); p != null; p = parents.get(p)) {
      d++;
    }
    return d;
  }

  /** Sets the inner graph of a group (null removes it); the inner graph joins this hierarchy. */
  public void setGraphOf(final Board group, final Graph inner) {
    if (inner == null) {
      VIEWS.remove(innerGraphs.remove(group));
    } else {
      innerGraphs.put(group, inner);
      VIEWS.put(inner, this);
    }
    fire(BoardEvent.INNER_GRAPH_CHANGED);
  }

  /** The inner graph of the group, or null. */
  public Object graphOf(final Board group) {
    return innerGraphs.get(group);
  }

  /** True when the group has an inner graph with nodes to preview. */
  public boolean isRendered(final Board group) {
    final Graph inner = innerGraphs.get(group);
    return inner != null && inner.nodeCount() > 0;
  }

  public void addBoardListener(final BoardListener l) {
    listeners.add(l);
  }

  public void removeBoardListener(final BoardListener l) {
    listeners.remove(l);
  }

  /** True when the edge belongs to the root graph or an inner graph of this hierarchy. */
  public boolean contains(final Segment edge) {
    return viewOf(edge.getGraph()) == this && edge.getGraph().contains(edge);
  }

  public Object getSourceNode(final Segment edge) {
    return edge.getSource();
  }

  public Object getTargetNode(final Segment edge) {
    return edge.getTarget();
  }

  private void fire(final int type) {
    final BoardEvent ev = new BoardEvent(this, type);
    for (BoardListener l : new ArrayList<>(listeners)) {
      l.onGraphEvent(ev);
    }
  }
}
