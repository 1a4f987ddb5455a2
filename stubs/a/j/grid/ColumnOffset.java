// Stand-in for the outside table library's column label model: a label at an offset from a column.
package a.j.grid;

public class ColumnOffset {
    /** Where a label sits: its column (or row), inside or outside it, at a relative position along it. */
    public static class Parameter {
        public final Object band;
        public final boolean inside;
        public final double position;

        Parameter(Object band, boolean inside, double position) {
            this.band = band;
            this.inside = inside;
            this.position = position;
        }
    }

    private final double offset;

    public ColumnOffset(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    public static Object of(Column column, boolean inside, double verticalPosition) {
        return new Parameter(column, inside, verticalPosition);
    }
}
