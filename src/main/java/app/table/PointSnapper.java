/*
 * Snap rule that moves a point to the nearest point of its grid, as SnapGrid finds it for the
 * grid's owner.
 */
package app.table;

import java.awt.geom.Point2D;

class PointSnapper extends SnapRule {
   private final SnapGrid grid;

   PointSnapper(SnapGrid grid, double distance) {
      super(distance);
      this.grid = grid;
   }

   /**
    * False when the grid yields no snap point for this position.
    */
   public boolean matches(a.geom.Point point, a.geom.Point target, byte mode) {
      a.geom.Point snapped = SnapGrid.nearestPoint(this.grid, point.x, point.y, SnapGrid.ownerOf(this.grid));
      return snapped != null && snapped.equals(target);
   }

   /**
    * When a snap point exists, its coordinates overwrite result and mode 3 is returned; otherwise
    * result is untouched and the caller's mode comes back unchanged.
    */
   public byte snapTo(a.geom.Point point, Point2D.Double result, byte mode) {
      a.geom.Point snapped = SnapGrid.nearestPoint(this.grid, point.x, point.y, SnapGrid.ownerOf(this.grid));
      if (snapped != null) {
         result.x = snapped.x;
         result.y = snapped.y;
         mode = 3;
      }

      return mode;
   }
}
