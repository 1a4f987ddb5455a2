package app.tree;

/**
 * Container for storing a single <code>float</code> value of which the values
 * are restricted to values of the interval [0,1].
 */
public final class UnitValue {
  /** The current value stored in this container. */
  private float value;

  /**
   * Creates a new instance of UnitValue
   */
  public UnitValue() {
  }

  /** Gets the current value of this instance. */
  public float getValue() {
    // Stays 0.0f until setValue is first called.
    return value;
  }

  /**
   * Sets the current value of this instance.
   * The valid range is [0.0f,1.0f]; otherwise it will be truncated to fit in
   * this range.
   */
  public void setValue(final float value) {
    // NaN fails both comparisons and is stored unchanged, so only non-NaN input is kept inside
    // [0,1].
    if ( value < 0.0f ) {
      this.value = 0.0f;
    }
    else if ( value > 1.0f ) {
      this.value = 1.0f;
    } else {
      this.value = value;
    }
  }
}
