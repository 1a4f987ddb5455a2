// Stand-in for the layout library's sequence: runs the appended layouters in order.
package app.layout;

import app.table.Graph;

import java.util.ArrayList;
import java.util.List;

public class LayouterSequence extends LayoutAlgorithm {

    private final List<CoreLayouter> layouters = new ArrayList<>();

    public void append(CoreLayouter layouter) {
        layouters.add(layouter);
    }

    public void doLayout(Graph graph) {
        for (CoreLayouter l : layouters) {
            l.doLayout(graph);
        }
    }
}
