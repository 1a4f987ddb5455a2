// Stand-in for the outside edge hider: b(edge) takes an edge out of the graph, e() puts them all back.
package a.c;

import a.f.al;
import app.graph.Segment;

import java.util.ArrayList;
import java.util.List;

public class w {

    private final al graph;
    private final List<Segment> hidden = new ArrayList<>();

    public w(al graph) {
        this.graph = graph;
    }

    public void b(Segment edge) {
        graph.removeEdge(edge);
        hidden.add(edge);
    }

    public void e() {
        for (Segment edge : hidden) {
            graph.createEdge(edge.getSource(), edge.getTarget());
        }
        hidden.clear();
    }
}
