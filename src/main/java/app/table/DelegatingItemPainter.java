/*
 * Adapts an ImagePainter to the ItemPainter interface by forwarding each element and group paint
 * call, with its graphics and layer unchanged.
 */
package app.table;

import java.awt.Graphics2D;

final class DelegatingItemPainter implements ItemPainter {
   private final ImagePainter painter;

   private DelegatingItemPainter(ImagePainter painter) {
      this.painter = painter;
   }

   public void paintElement(Graphics2D graphics, int layer, EdgeRealizer element) {
      this.painter.paintElement(graphics, layer, element);
   }

   public void paintGroup(Graphics2D graphics, int layer, NodeRealizer node) {
      this.painter.paintGroup(graphics, layer, node);
   }

   /**
    * Only code in this package can create the token, and the token is then ignored.
    */
   DelegatingItemPainter(ImagePainter painter, AccessToken access) {
      this(painter);
   }

   /**
    * Access token of the package constructor.
    */
   static final class AccessToken {
   }
}
