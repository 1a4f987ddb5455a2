// Stand-in for the tree layouter's orientation constant.
package app.layout.tree;

public final class Orientation {

    private Orientation() {
    }

    public static final Orientation HORIZONTAL = new Orientation();
}
