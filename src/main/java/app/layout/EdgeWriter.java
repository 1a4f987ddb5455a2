package app.layout;

import app.graph.Segment;
import app.table.BitLattice;
import app.table.Graph;
import app.tree.GraphView;

import java.io.IOException;

/**
 * Writes a graph segment as an edge.
 * <p>
 * This class is not synchronized.
 * </p>
 */
public class EdgeWriter implements AttributeWriterDelegate {

    //~ Instance fields --------------------------------------------------------

    private AttributeWriterDelegate next;
    private EdgeResolver resolver;

    //~ Constructors -----------------------------------------------------------

    /**
     * Constructs an delegate that outputs the graph segment as an edge
     * with the given resolver.
     */
    public EdgeWriter(AttributeWriterDelegate next,
            EdgeResolver resolver) {
        this.next = next;
        this.resolver = resolver;
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Implements the delegate.
     */
    public void write(Object object, AttributeSink sink)
            throws IOException {

        Segment segment = (Segment) object;

        Graph graph = segment.getGraph();
        GraphView tree = GraphView.viewOf(graph);

        if (tree != null && tree.contains(segment)) {
            String sourceID = resolver.resolveId(graph, tree.getSourceNode(segment), tree);
            String targetID = resolver.resolveId(graph, tree.getTargetNode(segment), tree);
            int index = segment.index();
            Edge edge = new Edge(sourceID, targetID, index);

            sink.writeAttribute("id", index);

            resolver.getEdges().add(edge);
        }

        if (next != null) {
            next.write(object, sink);
        }
    }

    private static final long decodeKey = BitLattice.createLattice(-8200373196264130181L, -4201797085462410511L, null).mixAndHash(3963583577408L);
}
