package app.layout;

import app.table.Graph;
import app.tree.GraphView;

import java.util.Collection;

/**
 * Gives the id a node is written under and collects the edges written within a hierarchy.
 */
public interface EdgeResolver {

    String resolveId(Graph graph, Object node, GraphView tree);

    Collection getEdges();
}
