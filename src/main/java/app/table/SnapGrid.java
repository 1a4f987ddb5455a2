package app.table;

/**
 * A square grid of snap points.
 */
class SnapGrid {
   double spacing = 10;
   Object owner;

   /**
    * The nearest grid point to (x, y).
    */
   static a.geom.Point nearestPoint(SnapGrid grid, double x, double y, Object owner) {
      return new a.geom.Point(Math.round(x / grid.spacing) * grid.spacing, Math.round(y / grid.spacing) * grid.spacing);
   }

   static Object ownerOf(SnapGrid grid) {
      return grid.owner;
   }
}
