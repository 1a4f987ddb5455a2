/*
 * Immutable pair of a double width and height, set once by the constructor and read back through
 * two getters.
 */
package app.geometry;

/**
 * Width and height in double precision.
 */
public class Size2D {

    private final double width;
    private final double height;

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
