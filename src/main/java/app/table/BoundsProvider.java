package app.table;

import app.geometry.Insets2D;

/**
 * The margin of a node as its layout strategy sees it, and the refit after a label change.
 */
public interface BoundsProvider {
   Insets2D getMargin(NodeRealizer node);

   void resetBounds(NodeRealizer node, LabelModel label);
}
