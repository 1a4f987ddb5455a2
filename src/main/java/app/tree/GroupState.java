package app.tree;

import app.geometry.Insets2D;

/**
 * Group properties a group node copies from another realizer.
 */
public interface GroupState {

  boolean isCollapsed();

  Insets2D getLabelInsets();

  Insets2D getGroupInsets();
}
