package app.table;

/**
 * A view of a graph.
 */
public interface Session {

    Graph getGraph();

    /** Brings the view up to date with its graph. */
    void flush();
}
