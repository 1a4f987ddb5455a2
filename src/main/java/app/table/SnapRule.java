/*
 * Subclasses test a point against a target in matches, and snapTo writes the snapped position into
 * the caller's result.
 */
package app.table;

import java.awt.geom.Point2D;

/**
 * One snapping candidate with its capture distance.
 */
abstract class SnapRule {
   final double distance;

   SnapRule(double distance) {
      this.distance = distance;
   }

   public abstract boolean matches(a.geom.Point point, a.geom.Point target, byte mode);

   public abstract byte snapTo(a.geom.Point point, Point2D.Double result, byte mode);
}
