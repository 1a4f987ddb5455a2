package app.tree;

import app.geometry.Insets2D;
import app.table.Node2;

import java.awt.geom.Rectangle2D;

/**
 * Layout strategy handler of a realizer configuration: fits a style-configured node to its
 * content.
 */
public interface LayoutStrategy {
  void layoutNode(Node2 node);

  Rectangle2D getOuterBounds(Node2 node);

  Rectangle2D getContentBounds(Node2 node);

  Insets2D getPadding(Node2 node);
}
