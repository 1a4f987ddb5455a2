// Stand-in for the balloon library's edge bundling settings: a bundling descriptor and a strength.
package app.algorithm;

public class BundlingSettings {

    private EdgeBundling bundle;
    private double strength;

    public void setBundle(EdgeBundling bundle) {
        this.bundle = bundle;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    /** The strength while an enabled bundling is set, else 0. */
    public double strength() {
        return bundle != null && bundle.enabled ? strength : 0;
    }
}
