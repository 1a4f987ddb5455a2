package app.table;

import java.awt.RenderingHints;

/**
 * Rendering hints read by node painters: the paint mode and the scale below which a group's
 * thumbnail is simplified.
 */
public final class RenderHints {
  public static final RenderingHints.Key KEY_PAINT_MODE = new Key(1, Object.class);
  /** A Double threshold. */
  public static final RenderingHints.Key KEY_ICON_SCALE = new Key(2, Double.class);
  public static final Object PAINT_FULL = "full";
  public static final Object PAINT_SKIP = "skip";

  private RenderHints() {
  }

  private static final class Key extends RenderingHints.Key {
    private final Class type;

    Key(int id, Class type) {
      super(id);
      this.type = type;
    }

    public boolean isCompatibleValue(Object value) {
      return type.isInstance(value);
    }
  }
}
