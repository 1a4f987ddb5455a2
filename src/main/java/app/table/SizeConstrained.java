package app.table;

import app.geometry.Size2D;

/**
 * The size range a node realizer accepts.
 */
public interface SizeConstrained {

    Size2D getMinimumSize();

    Size2D getMaximumSize();
}
