// Stand-in for the outside polyline router's cost weights.
package a.f.j.a;

public class bU {

    double p;
    double b;

    public void p(double weight) {
        p = weight;
    }

    public void b(double weight) {
        b = weight;
    }
}
