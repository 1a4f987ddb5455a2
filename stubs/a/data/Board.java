// Stand-in for the outside data library's node.
package a.data;

public class Board {
}
