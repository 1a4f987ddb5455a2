package app.table;

import java.awt.Graphics2D;

final class DelegatingPainter2 implements ItemPainter {
   private final ImagePainter painter;

   private DelegatingPainter2(ImagePainter painter) {
      this.painter = painter;
   }

   /**
    * Both paint calls pass their arguments unchanged to the wrapped painter.
    */
   public void paintElement(Graphics2D graphics, int layer, Element2 element) {
      this.painter.paintElement(graphics, layer, element);
   }

   public void paintGroup(Graphics2D graphics, int layer, Node2 node) {
      this.painter.paintGroup(graphics, layer, node);
   }

   /**
    * The second argument is unused.
    */
   DelegatingPainter2(ImagePainter painter, iP access) {
      this(painter);
   }

   /**
    * Access token of the package constructor.
    */
   static final class iP {
   }
}
