// Stand-in for the outside board model's segment between two boards.
package a.board;

public class Segment {
   private final Board net;
   private final boolean locked;

   /** Adds the segment to the given board; net is its other end. */
   public Segment(Board board, Board net, boolean locked) {
      this.net = net;
      this.locked = locked;
      board.segments.add(this);
   }

   public boolean isLocked() {
      return locked;
   }

   public Board getNet() {
      return net;
   }
}
