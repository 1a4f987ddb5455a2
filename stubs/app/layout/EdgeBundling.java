// Stand-in for the radial layouter's edge bundling: whether bundling is on, and its strength.
package app.layout;

public class EdgeBundling {

    boolean enabled;
    double strength;

    public void apply(BundlingSettings descriptor) {
        enabled = descriptor.enabled;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }
}
