package app.table;

/**
 * Handler type under which a realizer configuration registers its node painter.
 */
public interface NodePainter {
}
