// Stand-in for the outside polyline router's distance settings.
package a.f.j.a;

public class ak {

    private final bU costs = new bU();
    byte monotonic;
    private double edgeDistance = 3;
    private double cornerDistance = 5;
    private double firstSegment = 10;
    private double lastSegment = 10;

    public bU f() {
        return costs;
    }

    /** Monotonic restriction: 0 none, 1 vertical, 2 horizontal, 3 both. */
    public byte b() {
        return monotonic;
    }

    public double c() {
        return edgeDistance;
    }

    public double g() {
        return cornerDistance;
    }

    public double d() {
        return firstSegment;
    }

    public double e() {
        return lastSegment;
    }

    public void a(byte code) {
        monotonic = code;
    }

    public void a(double distance) {
        edgeDistance = distance;
    }

    public void c(double distance) {
        cornerDistance = distance;
    }

    public void d(double length) {
        firstSegment = length;
    }

    public void b(double length) {
        lastSegment = length;
    }
}
