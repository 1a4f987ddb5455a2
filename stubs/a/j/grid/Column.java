// Stand-in for the outside table library's column: an id, the enclosing column (null at the top) and
// insets.
package a.j.grid;

import app.geometry.Insets2D;

public class Column {
    private final String id;
    private final Column parent;
    private Insets2D insets = new Insets2D(0, 0, 0, 0);

    public Column(String id, Column parent) {
        this.id = id;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public Column getParent() {
        return parent;
    }

    public Insets2D getInsets() {
        return insets;
    }

    public void setInsets(Insets2D insets) {
        this.insets = insets;
    }
}
