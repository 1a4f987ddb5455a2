package app.tree;

import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodePainter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Painter of style-configured group nodes; it keeps each node's state (icon) label.
 */
public class GroupNodePainter implements NodePainter {

  private final Map<NodeRealizer, LabelModel> labels = new WeakHashMap<>();

  /** The node's state label: a GroupNode's own, otherwise one made on first use at the top left. */
  public LabelModel getStyleFor(final NodeRealizer node) {
    if (node instanceof GroupNode) {
      return ((GroupNode) node).getLabelModel();
    }
    return labels.computeIfAbsent(node, n -> {
      final LabelModel l = new LabelModel();
      l.setPosition((byte) 117);
      l.attachTo(n);
      return l;
    });
  }
}
