// Stand-in for the balloon library's bundling descriptor.
package app.algorithm;

public class EdgeBundling {

    boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
