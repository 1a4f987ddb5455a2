package app.table;

import java.awt.geom.Point2D;

class PointSnapper extends SnapRule {
   private final SnapGrid owner;

   PointSnapper(SnapGrid owner, double distance) {
      super(distance);
      this.owner = owner;
   }

   /**
    * False when the owner yields no snap point for this position.
    */
   public boolean matches(a.geom.Point point, a.geom.Point target, byte mode) {
      a.geom.Point snapped = SnapGrid.a(this.owner, point.x, point.y, SnapGrid.c(this.owner));
      return snapped != null && snapped.equals(target);
   }

   /**
    * If there is no snap point, result is left untouched and the incoming mode is returned.
    * Otherwise result gets the snapped point and mode becomes 3.
    */
   public byte snapTo(a.geom.Point point, Point2D.Double result, byte mode) {
      a.geom.Point snapped = SnapGrid.a(this.owner, point.x, point.y, SnapGrid.c(this.owner));
      if (snapped != null) {
         result.x = snapped.x;
         result.y = snapped.y;
         mode = 3;
      }

      return mode;
   }
}
