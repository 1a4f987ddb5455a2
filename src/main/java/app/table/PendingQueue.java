package app.table;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Segments waiting to be handled, and the ids of the boards already visited.
 */
class PendingQueue {
   final List pending = new ArrayList();
   final BitSet visited = new BitSet();

   void enqueue(a.board.Segment segment) {
      this.pending.add(segment);
   }
}
