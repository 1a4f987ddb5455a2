/*
 * Mirrors tree selection changes onto the selection state of the graphs behind the selected Board
 * nodes. Each changed path is applied to its node's Graph. Graphs whose state actually changed are
 * collected, so that each one fires a single selection-changed notification after all paths are
 * processed.
 */
package app.tree;

import app.graph.Board;
import app.graph.BoardIterator;
import app.table.Graph;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class GraphSelectionListener implements TreeSelectionListener {

  private final GraphSelectionModel selectionModel;

  GraphSelectionListener(final GraphSelectionModel selectionModel) {
    this.selectionModel = selectionModel;
  }

  public void valueChanged(final TreeSelectionEvent e) {
    final TreePath[] paths = e.getPaths();
    // A set, so that a graph touched by several paths still fires only once.
    final Set graphs = new HashSet();
    for (int i = 0; i < paths.length; i++) {
      final TreePath p = paths[i];
      final Object o = p.getLastPathComponent();
      if (o instanceof Board) {
        final Board n = (Board) o;
        final Graph g = (Graph) n.getGraph();
        // Nodes that belong to no graph are skipped entirely.
        if (g != null) {
          if (e.isAddedPath(p)) {
            if (g.isSelected(n)) {
              // An already selected node means no change, so that graph is not added and does not
              // fire.
              continue;
            }
            // Unless the selection model suppresses it, every edge in the graph is deselected
            // before the node is selected.
            if (!GraphSelectionModel.isSuppressed(selectionModel)) {
              for (final BoardIterator bi = g.edgeIterator(); bi.hasNext(); bi.advance()) {
                g.setSelected(bi.next(), false);
              }
            }
            g.setSelected(n, true);
            graphs.add(g);
            continue;
          }
          // A removed path only deselects a node that is still selected in its graph.
          if (g.isSelected(n)) {
            g.setSelected(n, false);
            graphs.add(g);
          }
        }
      }
    }
    if (graphs.size() > 0) {
      for (final Iterator it = graphs.iterator(); it.hasNext();) {
        ((Graph) it.next()).fireSelectionChanged();
      }
    }
  }
}
