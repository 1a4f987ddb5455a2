package app.table;

import java.util.ArrayList;

/**
 * A list of edge labels.
 */
public class EdgeList extends ArrayList<EdgeEntry> {
}
