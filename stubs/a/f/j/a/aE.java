// Stand-in for the outside polyline router's grid: origin and spacing.
package a.f.j.a;

public class aE {

    final double x;
    final double y;
    final double spacing;

    public aE(double originX, double originY, double spacing) {
        this.x = originX;
        this.y = originY;
        this.spacing = spacing;
    }

    public double c() {
        return spacing;
    }
}
