// Stand-in for the tree layouter's anchor: two sides, an orientation and a level.
package app.layout.tree;

public class Anchor {

    final Side first;
    final Side second;
    Orientation orientation;
    int level;

    public Anchor(Side first, Side second) {
        this.first = first;
        this.second = second;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
