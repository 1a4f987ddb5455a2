// Stand-in for the layout library's layouter wrapper: initialize() creates its core, the
// parallel-edge layouter, which runs while the wrapper is enabled.
package app.layout;

import app.table.Graph;

public abstract class Algorithm implements CoreLayouter {

    private GraphProperties core;
    private boolean enabled;

    public void initialize() {
        core = new GraphProperties();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getCoreLayouter() {
        return core;
    }

    public boolean canLayout(Graph graph) {
        return true;
    }

    public void doLayout(Graph graph) {
        if (enabled && core != null) {
            core.doLayout(graph);
        }
    }
}
