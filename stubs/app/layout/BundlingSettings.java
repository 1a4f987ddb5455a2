// Stand-in for the radial layouter's bundling descriptor.
package app.layout;

public class BundlingSettings {

    boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
