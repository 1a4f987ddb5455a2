// Stand-in for the layout library's random layouter: every node is put at a random place inside the
// bounds, drawn from a generator seeded with the seed.
package app.layout.random;

import app.layout.CoreLayouter;
import app.layout.LayoutAlgorithm;
import app.table.Graph;
import app.table.NodeRealizer;

import java.awt.Rectangle;
import java.util.Random;

public class Randomizer extends LayoutAlgorithm {

    private Rectangle bounds = new Rectangle(0, 0, 500, 500);
    private long seed;

    public CoreLayouter getAlgorithm() {
        return this;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = new Rectangle(bounds);
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public void doLayout(Graph graph) {
        Random random = new Random(seed);
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            NodeRealizer r = graph.getRealizer(c.current());
            double x = bounds.x + random.nextDouble() * Math.max(0, bounds.width - r.getWidth());
            double y = bounds.y + random.nextDouble() * Math.max(0, bounds.height - r.getHeight());
            r.setFrame(x, y, r.getWidth(), r.getHeight());
        }
    }
}
