// Stand-in for the tree layouter's anchor: two sides, an orientation and a level.
package app.layout.tree;

public class Anchor {

    final Side first;
    final Side second;
    Orientation orientation;
    int level;

    public Anchor(Side a, Side b) {
        first = a;
        second = b;
    }

    public void setOrientation(Orientation o) {
        orientation = o;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
