// Stand-in for the tree layouter's side constants.
package app.layout.tree;

public final class Side {

    private Side() {
    }

    public static final Side TOP = new Side();
    public static final Side BOTTOM = new Side();
    public static final Side MIDDLE = new Side();
}
