package app.table;

import java.awt.Graphics2D;

/** Paints one layer of an edge or of a node. */
public interface ItemPainter {
   void paintElement(Graphics2D graphics, int layer, EdgeRealizer element);

   void paintGroup(Graphics2D graphics, int layer, NodeRealizer node);
}
