package app.tree;

import java.util.Comparator;

/**
 * Compares objects based on their <code>toString()</code> return values.
 */
class ToStringComparator implements Comparator {
  /**
   * Throws NullPointerException if either object, or its toString() result, is null.
   */
  public int compare(Object o1, Object o2) {
    return o1.toString().compareTo( o2.toString() );
  }
}
