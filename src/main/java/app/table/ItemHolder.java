/*
 * Counter-aware base class that keeps a BoardList of items and appends boards to it.
 */
package app.table;

abstract class ItemHolder extends CountersAware {
   final a.data.BoardList items;

   ItemHolder(a.data.Counters counters) {
      super(counters);
      this.items = new a.data.BoardList();
   }

   ItemHolder(a.data.Counters counters, a.data.Board board) {
      super(counters);
      this.items = new a.data.BoardList(board);
   }

   /**
    * Keeps the caller's list itself rather than a copy, so both sides see later additions.
    */
   ItemHolder(a.data.Counters counters, a.data.BoardList items) {
      super(counters);
      this.items = items;
   }

   void addItem(a.data.Board board) {
      this.items.add(board);
   }
}
