package app.table;

/**
 * Maps a node's x-coordinate linearly onto the horizontal bounds of a graph,
 * optionally in reverse order.
 */
final class LinearScale extends AxisMapping {
    private double minX = 0d;
    private double maxX;
    /**
     * Starts near zero rather than at zero so mapping before updateBounds does not divide by zero.
     */
    private double width = 1e-16d;
    private final boolean reverse;

    public LinearScale() {
        this(false);
    }

    public LinearScale(boolean reverseOrder) {
        super(null);
        maxX = minX + width;
        this.reverse = reverseOrder;
    }

    public void updateBounds(Graph host) {
        minX = host.getBounds().getX();
        width = host.getBounds().getWidth();
        if (width == 0d) {
            // hack to avoid division by zero below
            width = 1e-16d;
        }
        maxX = minX + width;
    }

    public double mapCoordinate(NodeRealizer node) {
        if (!reverse) {
            // With minX 10 and width 100, x = 35 maps to 0.25, or to (110 - 35) / 100 = 0.75 when
            // reversed.
            return (node.getX() - minX) / width;
        } else {
            return (maxX - node.getX()) / width;
        }
    }

    /**
     * Only the direction is copied; the copy needs updateBounds before use.
     */
    public AxisMapping copy() {
        return new LinearScale(reverse);
    }

}
