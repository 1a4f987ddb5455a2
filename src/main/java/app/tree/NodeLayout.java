package app.tree;

import app.geometry.Insets2D;
import app.geometry.Size2D;
import app.graph.Board;
import app.graph.NodeList;
import app.table.BitLattice;
import app.table.BoundsProvider;
import app.table.ConfigurableNodeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodePainter;
import app.table.RealizerConfigs;
import app.table.SizeConstrained;
import app.table.SizeProvider;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Default <code>LayoutStrategy</code> implementation that can be used to compute
 * the layout parameters of nodes.
 */
public class NodeLayout implements LayoutStrategy, SizeProvider, BoundsProvider {

  /**
   * When true, node sizes are at least the preferred size from computePreferredSize().
   */
  private boolean fixedSize;

  /**
   * Creates a new <code>NodeLayout</code> with {@link #isFixedSize()} set to <code>false</code>.
   */
  public NodeLayout() {
    this(false);
  }

  /**
   * Creates a new <code>NodeLayout</code> with the given {@link #isFixedSize()} property.
   */
  public NodeLayout(final boolean fixedSize) {
    this.fixedSize = fixedSize;
  }

  /**
   * Returns whether nodes are kept at least as large as the preferred size of their labels.
   */
  public boolean isFixedSize() {
    return this.fixedSize;
  }

  /**
   * Sets whether nodes are kept at least as large as the preferred size of their labels.
   * @see #isFixedSize()
   */
  public void setFixedSize(final boolean fixedSize) {
    this.fixedSize = fixedSize;
  }

  /**
   * Returns <code>true</code> if the given node has no view or the view lists no nodes for it.
   */
  private boolean isSuspended(final NodeRealizer node) {
    // True when the node's graph has no view, or the view lists no nodes for the node's board.
    final GraphView tree = findTree(node);
    return (tree == null) || !tree.getNodes(node.getBoard()).hasMore();
  }

  // LayoutStrategy implementation
  public void layoutNode(final NodeRealizer node) {
    // Only active NodeRealizers are laid out; any other node is left untouched.
    if (!(node instanceof ConfigurableNodeRealizer)) {
      return;
    }
    final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;
    if (!realizer.isActive()) {
      return;
    }
    // Every layout pass marks the realizer's layout as fitted, before either branch below runs.
    realizer.setLayoutDirty(false);
    // A detached or suspended node can only grow to its size constraint and never shrinks. For
    // example, a 10x40 node with a 20x30 constraint becomes 20x40.
    if (realizer.isDetached() || isSuspended(realizer)) {
      Size2D size = getConstraintMinimumSize(node);
      // With no constraint, the minimum is the preferred label size in fixed-size mode and 1x1
      // otherwise.
      if (size == null) {
        if (isFixedSize()) {
          final Dimension2D prefSize = computePreferredSize(realizer);
          size = new Size2D(prefSize.getWidth(), prefSize.getHeight());
        } else {
          size = new Size2D(1, 1);
        }
      }
      double width = realizer.getWidth();
      double height = realizer.getHeight();
      boolean resize = false;
      if (width < size.getWidth()) {
        width = size.getWidth();
        resize = true;
      }
      if (height < size.getHeight()) {
        height = size.getHeight();
        resize = true;
      }
      // The frame is set only if it actually grows.
      if (!resize) {
        return;
      }
      realizer.setFrame(realizer.getX(), realizer.getY(), width, height);
      return;
    }

    // Attached nodes take their bounds from their layout state grown by their padding.
    final Rectangle2D bounds = computeBounds(node);
    node.setFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
  }

  /** Computes the bounds of the given node from its content bounds and its padding. */
  protected Rectangle2D computeBounds(final NodeRealizer node) {
    // Nodes that are not NodeRealizers keep their current frame.
    final double x = node.getX();
    final double y = node.getY();
    final double w = node.getWidth();
    final double h = node.getHeight();
    final Rectangle2D.Double bounds = new Rectangle2D.Double(x, y, w, h);

    if (node instanceof ConfigurableNodeRealizer) {
      final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;
      final Insets2D insets = realizer.getPadding();
      final Rectangle2D nodeBounds = getNodeBounds(node);

      // Layout bounds grow outward by the padding. For example, bounds (10,10,50,20) with 5 on
      // each side give (5,5,60,30). Fixed-size mode changes only width and height, never position.
      double dx = nodeBounds.getX() - insets.left;
      double dy = nodeBounds.getY() - insets.top;
      double dwidth, dheight;
      if (isFixedSize()) {
        final Dimension2D prefSize = computePreferredSize(realizer);
        dwidth = Math.max(nodeBounds.getWidth() + insets.left + insets.right, prefSize.getWidth());
        dheight = Math.max(nodeBounds.getHeight() + insets.top + insets.bottom, prefSize.getHeight());
      } else {
        dwidth = nodeBounds.getWidth() + insets.left + insets.right;
        dheight = nodeBounds.getHeight() + insets.top + insets.bottom;
      }
      nodeBounds.setFrame(dx, dy, dwidth, dheight);
      return nodeBounds;
    }
    return bounds;
  }

  /**
   * Computes the preferred size of the given node's label.
   */
  protected Dimension2D computePreferredSize(final NodeRealizer node) {
    // A node without labels has a preferred size of 0x0.
    final Dimension labelSize = new Dimension();

    if (node.getLabelCount() > 0) {
      final LabelModel label = node.getLabel();
      final byte kind = label.getKind();
      // compute the untruncated label bounds
      double labelWidth, labelHeight;
      // Labels of kind 0 or 4 are measured as they are. Any other kind is switched to kind 0 and
      // reset to get its untruncated size.
      if (kind == 4) {
        labelWidth = label.getWidth();
        labelHeight = label.getHeight();
      } else {
        if (kind != 0) {
          final double w = label.getWidth();
          final double h = label.getHeight();

          label.setKind((byte) 0);
          label.updateLayout();
          labelWidth = label.getWidth();
          labelHeight = label.getHeight();
          // The saved kind and size are written back so the label leaves this method configured
          // as before.
          label.setKind(kind);
          label.setSize(w, h);
        } else {
          labelWidth = label.getWidth();
          labelHeight = label.getHeight();
        }
      }

      double nodePreferredWidth = 0;
      double nodePreferredHeight = 0;

      if (node instanceof ConfigurableNodeRealizer) {
        final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;
        final String subKey = realizer.getStyleName();
        final NodePainter np = (NodePainter)
                RealizerConfigs.getInstance().getForClass(subKey, NodePainter.class);
        if (np instanceof GroupNodePainter) {
          final GroupNodePainter gnp = (GroupNodePainter) np;
          final LabelModel model = gnp.getStyleFor(node);
          if (model != null) {
            nodePreferredWidth = model.getWidth();
            nodePreferredHeight = model.getHeight();
          }
        }
      }
      // Widths add and heights take the maximum. Dimension rounds up to whole numbers. For
      // example, a 40.2x12 label with a 20x16 style gives 61x16.
      labelSize.setSize(labelWidth + nodePreferredWidth, Math.max(labelHeight, nodePreferredHeight));
    }
    return labelSize;
  }

  /**
   * Returns the outer bounds as content bounds enlarged by the current insets.
   * The size is in virtual coordinates.
   */
  public Rectangle2D getOuterBounds(final NodeRealizer node) {
    // Insets come from the node's layout state (zero if it has none). A null content rectangle is
    // returned as is.
    final Rectangle2D bounds = getContentBounds(node);
    final Insets2D insets = getNodeInsets(node);
    if (bounds != null) {
      bounds.setFrame(
          bounds.getX() - insets.left,
          bounds.getY() - insets.top,
          bounds.getWidth() + insets.left + insets.right,
          bounds.getHeight() + insets.top + insets.bottom);
    }
    return bounds;
  }

  /**
   * Returns the content bounds of the given node in virtual coordinates.
   */
  public Rectangle2D getContentBounds(final NodeRealizer node) {
    // Nodes that are not NodeRealizers report their frame as content.
    if (!(node instanceof ConfigurableNodeRealizer)) {
      return new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }

    final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;
    final Insets2D insets = getNodeInsets(realizer);
    
    // A detached or suspended node has content of just its insets in size, placed at its own
    // position.
    if (realizer.isDetached() || isSuspended(realizer)) {
      return new Rectangle2D.Double(node.getX(), node.getY(), insets.left + insets.right, insets.top + insets.bottom);
    }

    // The same box is handed to the realizer of every node the view lists for this board.
    final Rectangle2D.Double box = new Rectangle2D.Double(-1, -1, -1, -1);
    final GraphView tree = findTree(node);
    if (tree != null) {
      final Board n = realizer.getBoard();
      // Assumes the board's graph is a Graph. Any other graph type throws ClassCastException.
      final Graph graph = (Graph) n.getGraph();

      if (tree.hasNodes(n) && tree.getNodes(n).size() > 0) {
        for (NodeList nit = tree.getNodes(n); nit.hasMore(); nit.advance()) {
          addNodeBounds(graph, nit.current(), box);
        }
        return box;
      }
    }

    // Fallback: the frame shrunk by the insets. The size goes negative when the insets exceed the
    // frame.
    final Insets2D lInsets = getNodeInsets(realizer);
    return new Rectangle2D.Double(node.getX() + lInsets.left, node.getY() + lInsets.top,
                                  node.getWidth() - lInsets.left - lInsets.right,
                                  node.getHeight() - lInsets.top - lInsets.bottom);
  }

  /** Passes the given box to the realizer of the given node. */
  protected void addNodeBounds(final Graph g, final Board n, final Rectangle2D box) {
    g.getRealizer(n).addBoundsTo(box);
  }

  /**
   * Returns the node's insets enlarged by the space taken by its visible label.
   */
  public Insets2D getPadding(final NodeRealizer node) {
    // Only one side grows, and the label placement picks which one. Kinds 2 and 3 add no top or
    // bottom space, and kinds 1 and 3 add no left or right space. For example, insets of 4 and a
    // 12-high label on top give a top of 16.
    double leftSeparation = 0, rightSeparation = 0,
            topSeparation = 0, bottomSeparation = 0;

    if (node instanceof ConfigurableNodeRealizer) {
      final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;

      if (realizer.getLabelCount() > 0) {
        final LabelModel label = realizer.getLabel();
        if (label.isVisible()) {
          switch (label.getPosition()) {
            case 102:
            case 117:
            case 118:
              if ((label.getKind() != 2) &&
                  (label.getKind() != 3)) {
                topSeparation = label.getHeight();
              }
              break;
            case 101:
            case 119:
            case 120:
              if ((label.getKind() != 2) &&
                  (label.getKind() != 3)) {
                bottomSeparation = label.getHeight();
              }
              break;
            case 115:
              if ((label.getKind() != 1) &&
                  (label.getKind() != 3)) {
                leftSeparation = label.getWidth();
              }
              break;
            case 116:
              if ((label.getKind() != 1) &&
                  (label.getKind() != 3)) {
                rightSeparation = label.getWidth();
              }
              break;
            default:
              // no-op
          }
        }
      }
      final Insets2D insets = realizer.getInsets();
      return new Insets2D(insets.top + topSeparation, insets.left + leftSeparation,
                          insets.bottom + bottomSeparation, insets.right + rightSeparation);
    }
    return new Insets2D(0, 0, 0, 0);
  }

  /** Returns the node's insets enlarged by the space taken by its visible label. */
  public Insets2D getMargin(final NodeRealizer node) {
    double leftSeparation = 0, rightSeparation = 0,
            topSeparation = 0, bottomSeparation = 0;
    if (node instanceof ConfigurableNodeRealizer) {
      final ConfigurableNodeRealizer realizer = (ConfigurableNodeRealizer) node;

      if (realizer.getLabelCount() > 0) {
        final LabelModel label = realizer.getLabel();
        if (label.isVisible()) {
          switch (label.getPosition()) {
            case 102:
            case 117:
            case 118:
              if ((label.getKind() != 2) &&
                  (label.getKind() != 3)) {
                topSeparation = label.getHeight();
              }
              break;
            case 101:
            case 119:
            case 120:
              if ((label.getKind() != 2) &&
                  (label.getKind() != 3)) {
                bottomSeparation = label.getHeight();
              }
              break;
            case 115:
              if ((label.getKind() != 1) &&
                  (label.getKind() != 3)) {
                leftSeparation = label.getWidth();
              }
              break;
            case 116:
              if ((label.getKind() != 1) &&
                  (label.getKind() != 3)) {
                rightSeparation = label.getWidth();
              }
              break;
            default:
              // no-op
          }
        }
      }

      final Insets2D insets = realizer.getInsets();
      return new Insets2D(insets.top + topSeparation, insets.left + leftSeparation,
                          insets.bottom + bottomSeparation, insets.right + rightSeparation);
    } else {
      return new Insets2D(0, 0, 0, 0);
    }
  }

  /** Retrieve the <code>GraphView</code> associated with the given <code>NodeRealizer</code>. */
  protected GraphView findTree(final NodeRealizer node) {
    // Returns null when the node has no board.
    final Board n = node.getBoard();
    if (n == null) {
      return null;
    }
    return GraphView.viewOf(n.getGraph());
  }

  /**
   * Resets the bounds of the given node if {@link #isFixedSize()} is set and the
   * given label belongs to the node.
   */
  public void resetBounds(final NodeRealizer node, final LabelModel model) {
    // Only acts in fixed-size mode. Uniting the node into a scratch rectangle re-fits it if active.
    if (!isFixedSize()) {
      return;
    }
    if (!(node instanceof ConfigurableNodeRealizer)) {
      node.addBoundsTo(new Rectangle2D.Double());
      return;
    }
    final String subKey = ((ConfigurableNodeRealizer) node).getStyleName();
    final NodePainter np = (NodePainter)
            RealizerConfigs.getInstance().getForClass(subKey, NodePainter.class);
    LabelModel labelModel = null;
    if (np instanceof GroupNodePainter) {
      final GroupNodePainter gnp = (GroupNodePainter) np;
      labelModel = gnp.getStyleFor(node);
    }
    // Labels are matched by identity: either the node's label or the label style of its group
    // painter.
    if (model == node.getLabel() || (labelModel != null && model == labelModel)) {
      node.addBoundsTo(new Rectangle2D.Double());
    }
  }

  /**
   * Returns the preferred size of the given node.
   */
  public Size2D getPreferredSize(final NodeRealizer node) {
    final Insets2D insets = getNodeInsets(node);
    double preferredWidth = (insets.left + insets.right);
    double preferredHeight = (insets.top + insets.bottom);

    // The fixed-size check runs first, so detached nodes get 1x1 only when fixed-size mode is off.
    if (isFixedSize()) {
      final Dimension2D prefSize = computePreferredSize(node);
      return new Size2D(
              Math.max(preferredWidth, prefSize.getWidth()),
              Math.max(preferredHeight, prefSize.getHeight()));
    }
    if ((node instanceof ConfigurableNodeRealizer) && ((ConfigurableNodeRealizer)node).isDetached()) {
      return new Size2D(1, 1);
    }
    return new Size2D(preferredWidth, preferredHeight);
  }

  public Size2D getMaximumSize(final NodeRealizer node) {
    // Sizes are effectively unbounded.
    return new Size2D(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Returns the bounds of the node's layout state.
   */
  private Rectangle2D getNodeBounds(final NodeRealizer node) {
    final Layoutable l = node.getLayoutable();
    if (l == null) {
      // Without a layout state, the node is given an empty (0,0,-1,-1) rectangle, and that same
      // rectangle is returned.
      final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
      node.addBoundsTo(bounds);
      return bounds;
    }
    return l.getBounds();
  }

  /**
   * Returns the insets used by the node's layout
   */
  private Insets2D getNodeInsets(final NodeRealizer node) {
    final Layoutable l = node.getLayoutable();
    if (l == null) {
      // Without a layout state, a node has zero insets.
      return new Insets2D(0, 0, 0, 0);
    }
    return l.getInsets();
  }

  /**
   * Returns the size of the node's size constraint, or <code>null</code> if the
   * node has none.
   */
  private Size2D getConstraintMinimumSize(final NodeRealizer node) {
    final SizeConstrained sc = node.getSizeConstraint();
    if (sc == null) {
      // Null here makes layoutNode fall back to its default minimum size.
      return null;
    }
    return sc.getMinimumSize();
  }

  private static final long serialVersion = BitLattice.createLattice(
    -4817538416151939544L, -6333042257563972477L, null).mixAndHash(107657335030454L);
}
