package app.tree;

import app.geometry.Insets2D;

import java.awt.geom.Rectangle2D;

/**
 * Defines an interface for the access to the layout state of a node.
 */
public interface Layoutable {

  /**
   * Sets the expanded state of this Layoutable.
   */
  void setExpanded(final boolean expanded);

  /** returns whether this Layoutable is active. */
  boolean isActive();

  /** returns the current bounds of this Layoutable. */
  Rectangle2D getBounds();

  /** sets the current insets of this Layoutable. */
  void setInsets(final Insets2D insets);

  /** returns the current insets of this Layoutable. */
  Insets2D getInsets();
}
