// Stand-in for the tree layouter's arc specification: a side and two anchors.
package app.layout.tree;

public class ArcSpec {

    final Side side;
    final Anchor first;
    final Anchor second;

    public ArcSpec(Side side, Anchor first, Anchor second) {
        this.side = side;
        this.first = first;
        this.second = second;
    }
}
