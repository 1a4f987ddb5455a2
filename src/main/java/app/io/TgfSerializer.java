/*
 * Reads and writes Trivial Graph Format text in UTF-8. read parses every line into an ordered node
 * map and an edge list, and throws on a duplicate node id or on an edge with an unknown end. Only
 * after that does it create the nodes on a square grid, then their edges. write numbers the nodes
 * in cursor order and emits a line per node, a # separator, then a line per edge, each with its
 * first label unless labels are ignored.
 */
package app.io;

import app.graph.Board;
import app.graph.NodeCursor;
import app.graph.Segment;
import app.model.BoardIterator;
import app.table.EdgeEntry;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trivial Graph Format: node lines <code>id [label]</code>, a line starting with <code>#</code>,
 * then edge lines <code>sourceId targetId [label]</code>. Reading adds the file's nodes and edges
 * to the graph; TGF has no geometry, so the new nodes are put on a grid.
 */
public class TgfSerializer implements GraphSerializer {

    /**
     * World-unit spacing between the left-top corners of the nodes that read places.
     */
    private static final double GRID = 60;

    private boolean ignoreNodeLabels;
    private boolean ignoreEdgeLabels;

    public void setIgnoreNodeLabels(boolean ignore) {
        ignoreNodeLabels = ignore;
    }

    public void setIgnoreEdgeLabels(boolean ignore) {
        ignoreEdgeLabels = ignore;
    }

    /** The whole file is checked before the graph changes, so a malformed file adds nothing. */
    public void read(Graph graph, URL url) throws IOException {
        // Insertion order keeps the file's node order, which decides each node's grid cell.
        Map<String, String> nodes = new LinkedHashMap<>();
        List<String[]> edges = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            boolean inEdges = false;
            int lineNo = 0;
            for (String line; (line = in.readLine()) != null; ) {
                lineNo++;
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                // The first line starting with # switches to edges; later # lines are skipped.
                if (line.startsWith("#")) {
                    inEdges = true;
                    continue;
                }
                // The limit is 3 for edges and 2 for nodes, so a label keeps its inner spaces: "a
                // b my label" splits into a, b and "my label".
                String[] parts = line.split("\\s+", inEdges ? 3 : 2);
                // A label exists only when the split filled every slot; "a b" gives an empty edge
                // label.
                String label = parts.length > (inEdges ? 2 : 1) ? parts[parts.length - 1] : "";
                if (!inEdges) {
                    if (nodes.put(parts[0], label) != null) {
                        throw new IOException("TGF line " + lineNo + ": duplicate node id " + parts[0]);
                    }
                } else if (parts.length < 2 || !nodes.containsKey(parts[0]) || !nodes.containsKey(parts[1])) {
                    throw new IOException("TGF line " + lineNo + ": edge needs two known node ids: " + line);
                } else {
                    edges.add(new String[] {parts[0], parts[1], label});
                }
            }
        }
        // Columns is the rounded-up square root: 5 nodes give 3 columns, so node index 4 lands in
        // column 1, row 1, at (60, 60).
        int columns = (int) Math.ceil(Math.sqrt(nodes.size()));
        Map<String, Board> created = new HashMap<>();
        for (Map.Entry<String, String> n : nodes.entrySet()) {
            // The number of nodes created so far is this node's index.
            int i = created.size();
            Board b = graph.createNode();
            NodeRealizer r = graph.getRealizer(b);
            r.setFrame(i % columns * GRID, i / columns * GRID, r.getWidth(), r.getHeight());
            if (!ignoreNodeLabels && !n.getValue().isEmpty()) {
                r.addLabel(new LabelModel(n.getValue()));
            }
            created.put(n.getKey(), b);
        }
        for (String[] e : edges) {
            // Parsing already checked that both ends exist, so these lookups find nodes.
            Segment s = graph.createEdge(created.get(e[0]), created.get(e[1]));
            if (!ignoreEdgeLabels && !e[2].isEmpty()) {
                graph.getRealizer(s).addLabel(new EdgeEntry(e[2]));
            }
        }
    }

    /** Node ids are 1..n in node order; line breaks in labels become spaces. */
    public void write(Graph graph, String path) throws IOException {
        Map<Board, Integer> ids = new HashMap<>();
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8))) {
            for (NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
                Board b = c.current();
                // ids.size() + 1 numbers the nodes 1..n in cursor order, and the edge lines look
                // up these ids.
                ids.put(b, ids.size() + 1);
                NodeRealizer r = graph.getRealizer(b);
                out.println(ids.get(b) + label(ignoreNodeLabels || r.getLabelCount() == 0 ? null : r.getLabel(0)));
            }
            out.println("#");
            for (BoardIterator it = graph.edges(); it.hasCurrent(); it.next()) {
                Segment s = it.current();
                EdgeRealizer r = graph.getRealizer(s);
                out.println(ids.get(s.getSource()) + " " + ids.get(s.getTarget())
                        + label(ignoreEdgeLabels || r.getLabelCount() == 0 ? null : r.getLabel(0)));
            }
            // PrintWriter swallows write errors, so checkError is the only sign that a write
            // failed.
            if (out.checkError()) {
                throw new IOException("cannot write " + path);
            }
        }
    }

    private static String label(LabelModel label) {
        // Each run of line breaks and the whitespace around it becomes one space: "a \r\n b"
        // becomes "a b".
        String text = label == null ? "" : label.getText().replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
        return text.isEmpty() ? "" : " " + text;
    }
}
