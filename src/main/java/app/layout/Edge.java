package app.layout;

/**
 * Holds the source id, the target id and the index of an edge.
 */
public final class Edge {

    //~ Instance fields --------------------------------------------------------

    private String source;
    private String target;
    private int index;

    //~ Constructors -----------------------------------------------------------

    /**
     * Constructs an edge that has the given source and target
     */
    public Edge(String source, String target) {
        this(source, target, -1);
    }

    /**
     * Constructs an edge that has the given attributes
     */
    public Edge(String source, String target, int index) {
        this.source = source;
        this.target = target;
        this.index = index;
    }

    //~ Methods ----------------------------------------------------------------

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }
}
