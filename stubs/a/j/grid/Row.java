// Stand-in for the outside table library's row: its id.
package a.j.grid;

public class Row {
    private final String id;

    public Row(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
