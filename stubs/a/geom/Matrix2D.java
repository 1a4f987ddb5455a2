// Stand-in for the outside geometry library's oriented rectangle.
package a.geom;

/**
 * Oriented rectangle: anchor at its lower-left corner, width, height and up vector (sin, cos);
 * (0, -1) is upright.
 */
public class Matrix2D {
   private final double x, y, width, height, sin, cos;

   public Matrix2D(double x, double y, double width, double height, double sin, double cos) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.sin = sin;
      this.cos = cos;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   public double getWidth() {
      return width;
   }

   public double getHeight() {
      return height;
   }

   public double getSin() {
      return sin;
   }

   public double getCos() {
      return cos;
   }
}
