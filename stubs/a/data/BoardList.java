// Stand-in for the outside data library's node list.
package a.data;

import java.util.ArrayList;

public class BoardList extends ArrayList<Board> {
   public BoardList() {
   }

   public BoardList(Board board) {
      add(board);
   }
}
