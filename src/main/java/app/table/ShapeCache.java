package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Scratch shapes shared by the painters of one thread; each user sets them before use.
 */
public class ShapeCache {
   private static final ThreadLocal CACHE = ThreadLocal.withInitial(ShapeCache::new);
   public final Rectangle2D rect = new Rectangle2D.Double();

   public static ShapeCache get() {
      return (ShapeCache) CACHE.get();
   }
}
