// Stand-in for the layout library's default core layouter: straightens the edges its key marks.
package app.layout.core;

import app.graph.Segment;
import app.layout.LayoutAlgorithm;
import app.table.Graph;

public class DefaultCoreLayouter extends LayoutAlgorithm {

    private Object key;

    public void setKey(Object key) {
        this.key = key;
    }

    public void doLayout(Graph graph) {
        for (Segment e : edgesIn(graph, key)) {
            setBends(graph, e);
        }
    }
}
