// Stand-in for the layout library's edge scope: collects edges until finished.
package app.algo;

import app.graph.Segment;
import app.layout.Graph;

import java.util.ArrayList;
import java.util.List;

public class Scope {

    private final List<Segment> edges = new ArrayList<>();

    public Scope(Graph graph) {
    }

    public void add(Segment segment) {
        edges.add(segment);
    }

    public void finish() {
        edges.clear();
    }
}
