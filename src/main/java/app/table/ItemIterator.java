/*
 * A package-private interface whose only member is the boolean query hasMoreItems.
 */
package app.table;

interface ItemIterator {
   boolean hasMoreItems();
}
