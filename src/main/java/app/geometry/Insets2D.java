package app.geometry;

/**
 * Insets of a box in double precision.
 */
public class Insets2D {

    public double top;
    public double left;
    public double bottom;
    public double right;

    public Insets2D(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
