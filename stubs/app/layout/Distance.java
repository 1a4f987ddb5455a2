// Stand-in for the layout library's distance value.
package app.layout;

public class Distance {

    final double value;

    public Distance(double value) {
        this.value = value;
    }
}
