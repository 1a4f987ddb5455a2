// Stand-in for the layout library's partial routing stage: with selection only, its core router
// sees the edges under ACTIVE_EDGES_KEY as its affected edges during the run.
package app.layout;

import app.table.Graph;

public class PartialRouterStage extends LayoutAlgorithm {

    public static final Object ACTIVE_EDGES_KEY = "PartialRouterStage.ACTIVE_EDGES_KEY";

    private Object key;
    private boolean selectionOnly;
    private CoreLayouter core;

    public void setAffectedEdgesKey(Object key) {
        this.key = key;
    }

    public void setSelectionOnly(boolean selectionOnly) {
        this.selectionOnly = selectionOnly;
    }

    public void setCoreLayouter(CoreLayouter core) {
        this.core = core;
    }

    public void doLayout(Graph graph) {
        Object old = graph.getDataProvider(key);
        if (selectionOnly) {
            graph.addDataProvider(key, graph.getDataProvider(ACTIVE_EDGES_KEY));
        }
        try {
            core.doLayout(graph);
        } finally {
            graph.removeDataProvider(key);
            if (old != null) {
                graph.addDataProvider(key, old);
            }
        }
    }
}
