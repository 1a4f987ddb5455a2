package app.layout;

import app.table.Graph;

/**
 * A layouter: computes a layout for a graph.
 */
public interface CoreLayouter {

    /**
     * Default data-provider key under which a layouter looks for the selection.
     */
    Object DEFAULT_KEY = "CoreLayouter.DEFAULT_KEY";

    boolean canLayout(Graph graph);

    void doLayout(Graph graph);
}
