/*
 * Feeds a PendingQueue from a board's segment cursor. hasMoreItems pulls segments one at a time
 * until the queue holds something or the cursor runs out, then reports whether the queue is
 * non-empty. The queue's visited bit set is both read, by net id, and written, by board id.
 */
package app.table;

import a.board.Board;
import a.board.BoardIterator;
import a.board.Segment;

final class PendingItemIterator implements ItemIterator {
   private final BoardIterator cursor;
   private final Board board;
   private final PendingQueue queue;

   PendingItemIterator(PendingQueue queue, Board board) {
      this.queue = queue;
      this.board = board;
      this.cursor = board.iterator();
   }

   public boolean hasMoreItems() {
      boolean flag = NodeRealizer.flag;

      boolean more;
      // Enqueue unlocked segments of visited nets while the queue is empty.
      while(true) {
         if(this.cursor.hasNext()) {
            more = this.queue.pending.isEmpty();
            if(flag) {
               break;
            }

            if(more) {
               Segment segment = this.cursor.next();
               if(!segment.isLocked() && this.queue.visited.get(segment.getNet().getId())) {
                  this.queue.enqueue(segment);
               }

               this.cursor.advance();
               if(!flag) {
                  continue;
               }
            }
         }

         more = this.cursor.hasNext();
         break;
      }

      // The board id is marked only once the cursor is exhausted. Stopping because the queue
      // filled leaves it unmarked, and a later call carries on from the same cursor.
      if(!more) {
         this.queue.visited.set(this.board.getId());
      }

      return !this.queue.pending.isEmpty();
   }
}
