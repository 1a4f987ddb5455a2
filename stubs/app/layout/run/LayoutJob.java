// Stand-in for the layout library's layout job: runs the layouter it wraps.
package app.layout.run;

import app.layout.CoreLayouter;
import app.table.Graph;

public class LayoutJob implements CoreLayouter {

    private final CoreLayouter layouter;

    public LayoutJob(CoreLayouter layouter) {
        this.layouter = layouter;
    }

    public boolean canLayout(Graph graph) {
        return layouter.canLayout(graph);
    }

    public void doLayout(Graph graph) {
        layouter.doLayout(graph);
    }
}
