/*
 * Adapts a ConfigurableNodeRealizer to the Layoutable interface, taking bounds and insets from the
 * realizer's LayoutStrategy when one is set. When an inactive node that is attached to a view is
 * expanded, the code first records, as padding, how far the node's current frame sticks out past
 * the strategy's outer bounds. It then activates the node and reruns the strategy's layout.
 */
package app.tree;

import app.geometry.Insets2D;
import app.graph.Board;
import app.table.ConfigurableNodeRealizer;

import java.awt.geom.Rectangle2D;

public final class NodeLayoutState implements Layoutable {
  final ConfigurableNodeRealizer n;

  public NodeLayoutState(final ConfigurableNodeRealizer n) {
    this.n = n;
  }

  public void setExpanded(final boolean expanded) {
    // Collapsing only flips the active flag. The same holds when the node is already active, or is
    // detached from the realizer or from a view.
    if (n.isActive() || !expanded || n.isDetached() || isDetached()) {
      n.setActive(expanded);
    } else {
      final LayoutStrategy s = n.getLayoutStrategy();
      final Rectangle2D bounds = s.getOuterBounds(n);
      final double maxX = bounds.getX() + bounds.getWidth();
      final double maxY = bounds.getY() + bounds.getHeight();

      // Each side gets the overhang or 0. For example, a frame at x 0 with width 100 and outer
      // bounds at x 10 with width 80 (maxX 90) gives right 10 and left 10.
      n.getPadding().right = n.getX() + n.getWidth() > maxX ? (n.getX() + n.getWidth()) - maxX : 0;
      n.getPadding().top = n.getY() < bounds.getY() ? bounds.getY() - n.getY() : 0;
      n.getPadding().bottom = n.getY() + n.getHeight() > maxY ? (n.getY() + n.getHeight()) - maxY : 0;
      n.getPadding().left = n.getX() < bounds.getX() ? bounds.getX() - n.getX() : 0;
      n.setActive(expanded);
      // resize the node
      s.layoutNode(n);
    }
  }

  public boolean isActive() {
    return n.isActive() && !n.isDetached();
  }

  public Rectangle2D getBounds() {
    // use the LayoutStrategy implementation to compute the desired geometry
    final LayoutStrategy ns = n.getLayoutStrategy();
    if (ns != null) {
      return ns.getOuterBounds(n);
    }
    // Without a strategy, the realizer's addBoundsTo fills a rectangle that starts with width and
    // height -1.
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    n.addBoundsTo(bounds);
    return bounds;
  }

  public void setInsets(final Insets2D insets) {
    n.setInsets(insets);
  }

  public Insets2D getInsets() {
    final LayoutStrategy s = n.getLayoutStrategy();
    if (s != null) {
      // With a strategy, this returns the strategy's padding rather than the value that was passed
      // to setInsets.
      return s.getPadding(n);
    }
    return new Insets2D(0, 0, 0, 0);
  }


  /**
   * A node is detached when it has no Board, when its graph has no GraphView, or when that view
   * lists no nodes for it.
   */
  private boolean isDetached() {
    final Board node = n.getBoard();
    if (node == null) {
      return true;
    }
    final GraphView tree = findTreeOfNode();
    return (tree == null || !tree.getNodes(node).hasMore());
  }

  /**
   * Retrieve the <code>GraphView</code> associated with the node.
   */
  private GraphView findTreeOfNode() {
    final Board node = n.getBoard();
    if (node == null) {
      return null;
    }
    return GraphView.viewOf(node.getGraph());
  }
}
