// Stand-in for the outside board model's node: an id and its segments.
package a.board;

import java.util.ArrayList;
import java.util.List;

public class Board {
   private final int id;
   final List<Segment> segments = new ArrayList<>();

   public Board(int id) {
      this.id = id;
   }

   public int getId() {
      return id;
   }

   public BoardIterator iterator() {
      return new BoardIterator() {
         int i;

         public boolean hasNext() {
            return i < segments.size();
         }

         public Segment next() {
            return segments.get(i);
         }

         public void advance() {
            i++;
         }
      };
   }
}
