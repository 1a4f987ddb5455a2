// Stand-in for the outside board model's segment cursor: next() is the current segment.
package a.board;

public interface BoardIterator {
   boolean hasNext();

   Segment next();

   void advance();
}
