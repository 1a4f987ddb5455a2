// Stand-in for the balloon library's base layouter: the layout library's one, with setStyle for setMode.
package app.algorithm;

public class LayoutAlgorithm extends app.layout.LayoutAlgorithm {

    public void setStyle(byte style) {
        setMode(style);
    }
}
