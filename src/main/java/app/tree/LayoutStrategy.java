package app.tree;

import app.geometry.Insets2D;
import app.table.NodeRealizer;

import java.awt.geom.Rectangle2D;

/**
 * Layout strategy handler of a realizer configuration: fits a style-configured node to its
 * content.
 */
public interface LayoutStrategy {
  void layoutNode(NodeRealizer node);

  Rectangle2D getOuterBounds(NodeRealizer node);

  Rectangle2D getContentBounds(NodeRealizer node);

  Insets2D getPadding(NodeRealizer node);
}
