// Stand-in for the outside geometry library's point.
package a.geom;

public class Point {
   public final double x;
   public final double y;

   public Point(double x, double y) {
      this.x = x;
      this.y = y;
   }

   public boolean equals(Object o) {
      return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
   }

   public int hashCode() {
      return Double.hashCode(x) * 31 + Double.hashCode(y);
   }
}
