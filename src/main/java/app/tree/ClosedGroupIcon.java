package app.tree;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Drawn default icon of a closed group: a box with a plus sign.
 */
class ClosedGroupIcon extends OpenGroupIcon {
  public void paintIcon(Component c, Graphics g, int x, int y) {
    super.paintIcon(c, g, x, y);
    g.drawLine(x + 8, y + 4, x + 8, y + 12);
  }
}
