package app.table;

import app.geometry.Size2D;

/**
 * The size range of a node as its layout strategy sees it.
 */
public interface SizeProvider {
   Size2D getPreferredSize(NodeRealizer node);

   Size2D getMaximumSize(NodeRealizer node);
}
