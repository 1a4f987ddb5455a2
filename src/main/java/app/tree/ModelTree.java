package app.tree;

import app.table.Graph;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

/**
 * A <code>JTree</code> that shows the model data of a <code>GraphView</code>
 * as a tree structure.
 * <br>
 * Editing is enabled if the graph of the view is a <code>Graph</code>.
 * <br>
 */
public class ModelTree extends JTree {

  /**
   * Builds a fresh GraphTreeModel for the view, so every tree made this way has its own model.
   */
  public ModelTree(final GraphView view) {
    this(view, new GraphTreeModel(view));
  }

  public ModelTree(final GraphView view, final TreeModel model) {
    super(model);
    setLargeModel(true);
    setSelectionModel(new GraphSelectionModel(view));
    setCellRenderer(new RootLabelTreeRenderer());

    // set a default editor for this tree
    if (view.getGraph() instanceof Graph) {
      setEditable(true);
      // The editor gets its own default renderer, not the RootLabelTreeRenderer set above, so
      // cells being edited look like plain default cells.
      final DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
      final DefaultTreeCellEditor ce = new DefaultTreeCellEditor(
              this, renderer);
      setCellEditor(ce);
    }

    setLargeModel(true);
  }

  /** Detaches the tree from its model and selection model and clears both. */
  public void resetModel() {
    // The selection model goes first: setModel clears the tree's selection, which would otherwise
    // deselect the graph's nodes.
    if (getSelectionModel() instanceof GraphSelectionModel) {
      GraphSelectionModel model = (GraphSelectionModel) getSelectionModel();
      // Detach the selection model first, then clear it.
      setSelectionModel(new DefaultTreeSelectionModel());
      model.clear();
    }
    if (getModel() instanceof GraphTreeModel) {
      GraphTreeModel model = (GraphTreeModel) getModel();
      // The model is swapped out before it is cleared, so clearing it no longer sends events into
      // this tree.
      setModel(new DefaultTreeModel(null));
      model.clear();
    }
  }

}
