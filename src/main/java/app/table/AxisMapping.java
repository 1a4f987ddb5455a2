package app.table;

/**
 * Maps a node's coordinate onto a graph's bounds along one axis.
 */
abstract class AxisMapping {
   AxisMapping(Object owner) {
   }

   public abstract void updateBounds(Graph host);

   public abstract double mapCoordinate(NodeRealizer node);

   public abstract AxisMapping copy();
}
