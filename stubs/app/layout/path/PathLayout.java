// Stand-in for the layout library's path layout: the end nodes of the edges its key marks are put
// in a row (right to left if reversed), 10 apart if compact, else 40.
package app.layout.path;

import app.graph.Board;
import app.graph.Segment;
import app.layout.LayoutAlgorithm;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.LinkedHashSet;
import java.util.Set;

public class PathLayout extends LayoutAlgorithm {

    private boolean reversed;
    private boolean compact;
    private Object key;

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void doLayout(Graph graph) {
        Set<Board> nodes = new LinkedHashSet<>();
        for (Segment e : edgesIn(graph, key)) {
            nodes.add(e.getSource());
            nodes.add(e.getTarget());
        }
        double x = 0;
        for (Board n : nodes) {
            NodeRealizer r = graph.getRealizer(n);
            moveTo(graph, n, reversed ? -x : x, 0);
            x += r.getWidth() + (compact ? 10 : 40);
        }
    }
}
