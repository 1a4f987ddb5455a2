/*
 * Renders JTree cells. The base renderer runs first and sets the icon, colours and selection look.
 * The text is then replaced: a Board shows its first label's text, and a non-Board model root
 * shows "graph".
 */
package app.tree;

import app.graph.Board;
import app.table.NodeRealizer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a node by the text of its first label and the root graph as "graph".
 */
public class RootLabelTreeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // This call must come first, because it resets the text and the look; running it after setText
    // would overwrite the label text.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof Board) {
      final NodeRealizer realizer = ((Board) value).getGraph().getRealizer((Board) value);
      // A board with no realizer, or with no labels, shows an empty string instead of the text the
      // base renderer set.
      setText(realizer != null && realizer.getLabelCount() > 0 ? realizer.getLabel(0).getText() : "");
    } else if (value == tree.getModel().getRoot()) {
      setText("graph");
    }
    return this;
  }
}
