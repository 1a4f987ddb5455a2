/*
 * Turns GML text into graph nodes, edges and grouping, and writes them back out. Reading has three
 * stages. First, parse tokenizes the text and reports lists and attributes to a Builder, which
 * nests them as lists of alternating keys and values. Next, read checks node ids, edge ends and
 * group ids across the whole tree, and only then creates nodes, group links and edges in the
 * target graph. Writing first numbers the nodes 0, 1, 2… in node order, so group ids and edge ends
 * can name any node, then streams everything through Out, which indents by list depth.
 */
package app.io;

import app.graph.Board;
import app.graph.NodeCursor;
import app.graph.Segment;
import app.layout.AttributeSink;
import app.layout.AttributeWriter;
import app.layout.AttributeWriterDelegate;
import app.layout.Edge;
import app.layout.EdgeResolver;
import app.layout.EdgeWriter;
import app.layout.NodeAttributeWriter;
import app.layout.ScopeListener;
import app.model.BoardIterator;
import app.table.EdgeEntry;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import app.tree.GraphView;
import app.tree.GroupNode;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GML: nested lists of <code>key value</code> pairs, the values integers, reals, quoted strings or
 * lists in brackets. Writes <code>graph [ node [ id label isGroup gid graphics [ x y w h fill outline ]
 * LabelGraphics [ ... ] ] edge [ id source target label graphics [ fill Line [ point [ x y ] ] ]
 * LabelGraphics [ text ] ] ]</code> (x, y: node centre; isGroup 1 for a GroupNode, gid: the id of
 * the node's group in the graph's GraphView, edge id: its index there) and reads it back; reading
 * adds the nodes, edges and grouping to the graph, after the whole file has been checked.
 */
public class GmlSerializer implements GraphSerializer {

    public void read(Graph graph, URL url) throws IOException {
        Builder builder = new Builder();
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            parse(in, builder);
        }
        // get returns the first match, so only the first graph key counts; if its value is not a
        // list the file is rejected even when a later graph list exists.
        List<Object> g = list(builder.root, "graph");
        if (g == null) {
            throw new IOException("GML: no graph list");
        }
        // Ids are compared as text: an Integer 3 and a quoted "3" both become "3", while a real
        // 3.0 becomes "3.0" and no longer matches an edge end of 3. The LinkedHashMap keeps file
        // order, so nodes are later created in the order they appear.
        Map<String, NodeBase> nodes = new LinkedHashMap<>();
        for (List<Object> n : all(g, "node")) {
            // put returns the earlier entry for a repeated id, which is how duplicates are caught;
            // readNode runs first, so a malformed colour surfaces as Color.decode's
            // NumberFormatException rather than this IOException.
            if (get(n, "id") == null || nodes.put(String.valueOf(get(n, "id")), readNode(n)) != null) {
                throw new IOException("GML: node without a unique id");
            }
        }
        // All edges are checked before anything is created, so a rejected file leaves the graph as
        // it was; a missing source or target becomes the text "null" and fails unless some node
        // has that id.
        for (List<Object> e : all(g, "edge")) {
            if (!nodes.containsKey(String.valueOf(get(e, "source"))) || !nodes.containsKey(String.valueOf(get(e, "target")))) {
                throw new IOException("GML: edge between unknown nodes " + get(e, "source") + ", " + get(e, "target"));
            }
        }
        for (List<Object> n : all(g, "node")) {
            if (get(n, "gid") != null && !nodes.containsKey(String.valueOf(get(n, "gid")))) {
                throw new IOException("GML: node " + get(n, "id") + " in unknown group " + get(n, "gid"));
            }
        }
        // From here on the graph is changed; each parsed NodeBase or GroupNode becomes the
        // realizer of a new node.
        Map<String, Board> boards = new HashMap<>();
        for (Map.Entry<String, NodeBase> n : nodes.entrySet()) {
            boards.put(n.getKey(), graph.createNode(n.getValue()));
        }
        // An existing view of the graph is reused; a new GraphView is built only at the first node
        // that has a gid, so a file without grouping never creates one.
        GraphView tree = GraphView.viewOf(graph);
        for (List<Object> n : all(g, "node")) {
            if (get(n, "gid") != null) {
                tree = tree != null ? tree : new GraphView(graph);
                // The child is the node carrying the gid, the parent the node whose id the gid
                // names; both were validated above, so neither lookup gives null.
                tree.setParent(boards.get(String.valueOf(get(n, "id"))), boards.get(String.valueOf(get(n, "gid"))));
            }
        }
        for (List<Object> e : all(g, "edge")) {
            EdgeRealizer r = graph.getRealizer(graph.createEdge(boards.get(String.valueOf(get(e, "source"))),
                    boards.get(String.valueOf(get(e, "target")))));
            // Missing graphics or Line sections yield an empty list here rather than failing; a
            // point without x or y puts that coordinate at 0.
            for (List<Object> p : all(list(list(e, "graphics"), "Line"), "point")) {
                r.addBend(num(p, "x", 0), num(p, "y", 0));
            }
            if (get(list(e, "graphics"), "fill") != null) {
                // An edge's fill is its line colour, given as text such as "#FF0000" for
                // Color.decode.
                r.setLineColor(Color.decode(String.valueOf(get(list(e, "graphics"), "fill"))));
            }
            // Each LabelGraphics adds one label, with text "" when absent; the plain label key
            // counts only when there were none, so a label given both ways is not added twice.
            for (List<Object> l : all(e, "LabelGraphics")) {
                r.addLabel(new EdgeEntry(str(l, "text")));
            }
            if (r.getLabelCount() == 0 && get(e, "label") != null) {
                r.addLabel(new EdgeEntry(str(e, "label")));
            }
        }
    }

    private static NodeBase readNode(List<Object> n) {
        NodeBase r = new NodeBase();
        List<Object> gr = list(n, "graphics");
        // Width and height default to those of a fresh NodeBase; the file's x and y are the
        // centre, so the frame starts half a size back: x 100 with w 40 gives a left edge of 80.
        double w = num(gr, "w", r.getWidth());
        double h = num(gr, "h", r.getHeight());
        r.setFrame(num(gr, "x", 0) - w / 2, num(gr, "y", 0) - h / 2, w, h);
        if (get(gr, "fill") != null) {
            r.setFillColor(Color.decode(String.valueOf(get(gr, "fill"))));
        }
        if (get(gr, "outline") != null) {
            r.setLineColor(Color.decode(String.valueOf(get(gr, "outline"))));
        }
        for (List<Object> lg : all(n, "LabelGraphics")) {
            LabelModel l = new LabelModel(str(lg, "text"));
            // code maps a model or anchor name back to its byte by searching NodeAttributeWriter's
            // tables; an absent or unknown name gives null.
            Byte model = code(NodeAttributeWriter.modelNames, get(lg, "model"));
            Byte anchor = code(NodeAttributeWriter.anchorNames, get(lg, "anchor"));
            // An x offset selects model 4 with that x/y offset, and any model or anchor names are
            // then ignored.
            if (get(lg, "x") != null) {
                l.setModel((byte) 4);
                l.setOffset(num(lg, "x", 0), num(lg, "y", 0));
            } else {
                // without a model name the anchor tells internal (inside) from eight_pos (outside)
                l.setModel(model != null ? model : anchor != null && anchor >= 104 && anchor <= 111 ? 5 : (byte) 1);
                if (anchor != null) {
                    l.setPosition(anchor);
                }
            }
            // A missing borderDistance means 4.
            l.setBorderDistance(num(lg, "borderDistance", 4));
            r.addLabel(l);
        }
        if (r.getLabelCount() == 0 && get(n, "label") != null) {
            r.addLabel(new LabelModel(str(n, "label")));
        }
        // Only an isGroup number equal to 1 (1 or 1.0) wraps the realizer in a GroupNode; a quoted
        // "1" is not a number and falls back to 0.
        return num(n, "isGroup", 0) == 1 ? new GroupNode(r) : r;
    }

    public void write(Graph graph, String path) throws IOException {
        // ids is filled before anything is written so a gid or an edge end can refer to a node
        // that comes later in the file.
        final Map<Object, Integer> ids = new HashMap<>();
        final List<Object> hierarchyEdges = new ArrayList<>();
        AttributeWriterDelegate nodeLabels = new NodeAttributeWriter();
        AttributeWriterDelegate edgeLabels = new AttributeWriter();
        // The resolver answers with the same numeric ids and returns hierarchyEdges as the
        // collection the writer records into; those entries are read back as Edge objects below.
        AttributeWriterDelegate edgeIds = new EdgeWriter(null, new EdgeResolver() {
            public String resolveId(Graph g, Object node, GraphView tree) {
                return String.valueOf(ids.get(node));
            }

            public Collection getEdges() {
                return hierarchyEdges;
            }
        });
        GraphView tree = GraphView.viewOf(graph);
        for (NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            // Taking ids.size() before the put numbers the nodes 0, 1, 2… in node order.
            ids.put(c.current(), ids.size());
        }
        // Closing Out closes the whole writer chain, also when a write fails part way.
        try (Out out = new Out(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)))) {
            out.begin("graph");
            out.writeAttribute("directed", 1);
            for (NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
                NodeRealizer r = graph.getRealizer(c.current());
                out.begin("node");
                out.writeAttribute("id", ids.get(c.current()).intValue());
                if (r.getLabelCount() > 0) {
                    out.writeAttribute("label", r.getLabel(0).getText());
                }
                if (r instanceof GroupNode) {
                    out.writeAttribute("isGroup", 1);
                }
                // Without a view, or when the parent is not one of the graph's nodes, ids.get
                // gives null and Out leaves gid out.
                out.writeAttribute("gid", tree == null ? null : ids.get(tree.getParent(c.current())));
                out.begin("graphics");
                // The centre is written, which readNode turns back into a top-left frame.
                out.writeAttribute("x", r.getCenterX());
                out.writeAttribute("y", r.getCenterY());
                out.writeAttribute("w", r.getWidth());
                out.writeAttribute("h", r.getHeight());
                // Fill and outline exist only for NodeBase realizers; a null colour becomes null
                // through color and is left out.
                if (r instanceof NodeBase) {
                    out.writeAttribute("fill", color(((NodeBase) r).getFillColor()));
                    out.writeAttribute("outline", color(((NodeBase) r).getLineColor()));
                }
                out.end();
                // Each label's LabelGraphics body comes from the NodeAttributeWriter delegate.
                for (int i = 0; i < r.getLabelCount(); i++) {
                    out.begin("LabelGraphics");
                    nodeLabels.write(r.getLabel(i), out);
                    out.end();
                }
                out.end();
            }
            for (BoardIterator it = graph.edges(); it.hasCurrent(); it.next()) {
                Segment s = it.current();
                EdgeRealizer r = graph.getRealizer(s);
                out.begin("edge");
                // The list size before edgeIds.write tells whether this edge added an entry; if it
                // did, the entry sits at exactly that index.
                int recorded = hierarchyEdges.size();
                edgeIds.write(s, out);
                // in a hierarchy the end points are those the writer recorded through the resolver
                Edge ends = hierarchyEdges.size() > recorded ? (Edge) hierarchyEdges.get(recorded)
                        : new Edge(String.valueOf(ids.get(s.getSource())), String.valueOf(ids.get(s.getTarget())));
                // Ids are turned back into Integer so they are written unquoted, the same form
                // read compares node ids with.
                out.writeAttribute("source", Integer.valueOf(ends.getSource()));
                out.writeAttribute("target", Integer.valueOf(ends.getTarget()));
                if (r.getLabelCount() > 0) {
                    out.writeAttribute("label", r.getLabel(0).getText());
                }
                out.begin("graphics");
                out.writeAttribute("fill", color(r.getLineColor()));
                // A Line list is written only when there are bends; read treats its absence as no
                // bends.
                if (r.getBendCount() > 0) {
                    out.begin("Line");
                    for (int i = 0; i < r.getBendCount(); i++) {
                        out.begin("point");
                        out.writeAttribute("x", r.getBend(i).x);
                        out.writeAttribute("y", r.getBend(i).y);
                        out.end();
                    }
                    out.end();
                }
                out.end();
                for (int i = 0; i < r.getLabelCount(); i++) {
                    out.begin("LabelGraphics");
                    edgeLabels.write(r.getLabel(i), out);
                    out.end();
                }
                out.end();
            }
            out.end();
        }
    }

    /**
     * Reads GML text and reports each list (its begin and end) and each attribute to the listener;
     * numbers are reported as Integer or Double. Syntax errors are IOExceptions naming the line.
     */
    public static void parse(Reader in, ScopeListener listener) throws IOException {
        // The tokenizer does not parse numbers here: after resetSyntax, with these word
        // characters, 12.5, -3 and 1.0E-4 each arrive as one word and are converted below. The
        // range '-' to '.' covers just those two characters.
        StreamTokenizer st = new StreamTokenizer(in);
        st.resetSyntax();
        st.wordChars('a', 'z');
        st.wordChars('A', 'Z');
        st.wordChars('0', '9');
        st.wordChars('_', '_');
        st.wordChars('-', '.');
        st.wordChars('+', '+');
        // Every code from 0 up to the space, tabs and newlines included, separates tokens; quoted
        // strings get backslash escapes such as \n and \" decoded, which Out's escaping relies on.
        st.whitespaceChars(0, ' ');
        st.quoteChar('"');
        st.commentChar('#');
        Deque<String> scopes = new ArrayDeque<>();
        for (int t; (t = st.nextToken()) != StreamTokenizer.TT_EOF; ) {
            // A ']' with no open list is not consumed here and fails the key check below.
            if (t == ']' && !scopes.isEmpty()) {
                listener.endScope(scopes.pop());
                continue;
            }
            // A key must be a word starting with a letter, so 1x or a quoted key is rejected.
            if (t != StreamTokenizer.TT_WORD || !Character.isLetter(st.sval.charAt(0))) {
                throw new IOException("GML line " + st.lineno() + ": key expected");
            }
            String key = st.sval;
            t = st.nextToken();
            if (t == '[') {
                scopes.push(key);
                listener.beginScope(key);
            } else if (t == '"') {
                listener.stringAttribute(key, st.sval);
            } else if (t == StreamTokenizer.TT_WORD) {
                try {
                    // A plain integer such as -12 becomes an Integer, anything else a Double (2.5,
                    // 1e3); a word like red, or an integer too big for int such as 3000000000,
                    // throws NumberFormatException and is reported as not a number.
                    listener.numberAttribute(key, st.sval.matches("[-+]?\\d+") ? (Number) Integer.valueOf(st.sval) : Double.valueOf(st.sval));
                } catch (NumberFormatException e) {
                    throw new IOException("GML line " + st.lineno() + ": not a number: " + st.sval);
                }
            } else {
                // Anything else after a key, such as ']' or the end of input, is an error.
                throw new IOException("GML line " + st.lineno() + ": value expected after " + key);
            }
        }
        // Lists still open at the end of input are an error; the innermost one is named.
        if (!scopes.isEmpty()) {
            throw new IOException("GML: list " + scopes.peek() + " is not closed");
        }
    }

    static String color(Color c) {
        // The alpha bits are masked off, so only red, green and blue are written: Color(255, 128,
        // 0) gives "#FF8000"; a null colour gives null.
        return c == null ? null : String.format("#%06X", c.getRGB() & 0xFFFFFF);
    }

    private static Byte code(Map names, Object name) {
        // Searches by value and returns the matching entry's key; a name that is no value in the
        // map gives null.
        for (Object e : names.entrySet()) {
            if (((Map.Entry) e).getValue().equals(name)) {
                return (Byte) ((Map.Entry) e).getKey();
            }
        }
        return null;
    }

    private static Object get(List<Object> list, String key) {
        // Lists alternate key and value, so keys sit at even positions; the first match wins and a
        // null list gives null.
        for (int i = 0; list != null && i < list.size(); i += 2) {
            if (key.equals(list.get(i))) {
                return list.get(i + 1);
            }
        }
        return null;
    }

    private static List<Object> list(List<Object> list, String key) {
        Object v = get(list, key);
        return v instanceof List ? (List<Object>) v : null;
    }

    private static List<List<Object>> all(List<Object> list, String key) {
        List<List<Object>> found = new ArrayList<>();
        // Collects every list value under the key, in order; non-list values under the same key
        // are skipped.
        for (int i = 0; list != null && i < list.size(); i += 2) {
            if (key.equals(list.get(i)) && list.get(i + 1) instanceof List) {
                found.add((List<Object>) list.get(i + 1));
            }
        }
        return found;
    }

    private static String str(List<Object> list, String key) {
        Object v = get(list, key);
        // An absent key gives "", and a number is turned into its text, so label 5 reads as "5".
        return v == null ? "" : v.toString();
    }

    private static double num(List<Object> list, String key, double fallback) {
        Object v = get(list, key);
        // A value that is not a number, such as a quoted "3", gives the fallback.
        return v instanceof Number ? ((Number) v).doubleValue() : fallback;
    }

    /** Collects the parser's events as nested lists of alternating keys and values. */
    private static final class Builder implements ScopeListener {
        /**
         * root receives the top-level keys; open starts with it and holds the lists being filled,
         * innermost first.
         */
        final List<Object> root = new ArrayList<>();
        private final Deque<List<Object>> open = new ArrayDeque<>(List.of(root));

        public void beginScope(String key) {
            List<Object> scope = new ArrayList<>();
            // The new list is added as a value of the enclosing list before being pushed, so the
            // nesting mirrors the text.
            add(key, scope);
            open.push(scope);
        }

        public void endScope(String key) {
            // The key is not checked; parse calls this only for a list it opened, so pops match
            // pushes.
            open.pop();
        }

        public void stringAttribute(String key, String value) {
            add(key, value);
        }

        public void numberAttribute(String key, Number value) {
            add(key, value);
        }

        private void add(String key, Object value) {
            // Key then value keeps the even/odd layout that get and all rely on.
            open.peek().add(key);
            open.peek().add(value);
        }
    }

    /** Writes attributes one per line, indented by list depth; null values are left out. */
    private static final class Out implements AttributeSink, AutoCloseable {
        private final Writer writer;
        private int depth;

        Out(Writer writer) {
            this.writer = writer;
        }

        /**
         * Each begin needs a matching end; depth counts the open lists and sets the tab indent.
         */
        void begin(String key) throws IOException {
            line(key + " [");
            depth++;
        }

        void end() throws IOException {
            // Depth drops before the bracket is written so ']' lines up with its opening line.
            depth--;
            line("]");
        }

        public void writeAttribute(String key, int value) throws IOException {
            line(key + " " + value);
        }

        public void writeAttribute(String key, double value) throws IOException {
            // Java's double text, such as 12.0 or 1.0E-4, is read back by parse as one word and
            // becomes a Double.
            line(key + " " + value);
        }

        public void writeAttribute(String key, Object value) throws IOException {
            // Numbers passed as objects, such as the Integer ids, stay unquoted.
            if (value instanceof Number) {
                line(key + " " + value);
            } else if (value != null) {
                // Backslashes are doubled first so the backslashes added for quotes and line
                // breaks are not doubled again; a null value writes nothing.
                line(key + " \"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r") + "\"");
            }
        }

        private void line(String text) throws IOException {
            for (int i = 0; i < depth; i++) {
                writer.write('\t');
            }
            writer.write(text);
            writer.write('\n');
        }

        public void close() throws IOException {
            // Closing the writer also flushes what the BufferedWriter still holds.
            writer.close();
        }
    }
}
