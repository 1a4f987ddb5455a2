package app.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Drawn default icon of an open group: a box with a minus sign.
 */
class OpenGroupIcon implements Icon {
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(Color.white);
    g.fillRect(x, y, 15, 15);
    g.setColor(Color.darkGray);
    g.drawRect(x, y, 15, 15);
    g.drawLine(x + 4, y + 8, x + 12, y + 8);
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
