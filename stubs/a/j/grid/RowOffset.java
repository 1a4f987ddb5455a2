// Stand-in for the outside table library's row label model: a label at an offset from a row.
package a.j.grid;

public class RowOffset {
    private final double offset;

    public RowOffset(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    public static Object of(Row row, boolean inside, double horizontalPosition) {
        return new ColumnOffset.Parameter(row, inside, horizontalPosition);
    }
}
