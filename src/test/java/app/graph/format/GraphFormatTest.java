/*
 * Exercises the TGF and GML reader and writer modules by writing sample graphs to temporary files,
 * checking the written text, and reading the files back into fresh graphs. Each round trip goes
 * through run, which points a module at a file URL and starts it on a graph; the read-back graph
 * is then compared node by node in cursor order. The GML scope parser is also driven directly,
 * with a console listener whose printed lines are captured. Malformed inputs are read through a
 * listener that collects reported exceptions, so the tests count failures and check that no nodes
 * were kept.
 */
package app.graph.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.balloon.Module;
import app.balloon.ModuleListener;
import app.graph.Board;
import app.graph.Segment;
import app.io.GmlSerializer;
import app.layout.ConsoleScopeListener;
import app.table.EdgeEntry;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import app.tree.GraphView;
import app.tree.GroupNode;

import java.awt.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphFormatTest {

    /**
     * JUnit gives each test a fresh directory that is deleted afterwards, so names such as g.tgf
     * can repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** a -> b, a -> c; labels "A", "B two", "C" and "ab" on the first edge. */
    private static Graph sample() {
        Graph g = new Graph();
        Board a = g.createNode();
        Board b = g.createNode();
        Board c = g.createNode();
        g.getRealizer(a).addLabel(new LabelModel("A"));
        // The label text holds a newline, and the TGF check expects it written as "B two" on a
        // single line.
        g.getRealizer(b).addLabel(new LabelModel("B\ntwo"));
        g.getRealizer(c).addLabel(new LabelModel("C"));
        // Only the first edge gets a label, so the writer must emit the second edge as "1 3" with
        // no trailing text.
        g.getRealizer(g.createEdge(a, b)).addLabel(new EdgeEntry("ab"));
        g.createEdge(a, c);
        return g;
    }

    /**
     * The URL must be set before start, because start reads or writes through it; the file is
     * returned so a test can read it next.
     */
    private File run(AbstractGraphFormat module, Graph graph, File file) throws Exception {
        module.setUrl(file.toURI().toURL());
        module.start(graph);
        return file;
    }

    private static String text(NodeRealizer r) {
        // Returns null instead of failing when the realizer has no labels, so tests can assert
        // that labels were skipped on input.
        return r.getLabelCount() == 0 ? null : r.getLabel(0).getText();
    }

    private static List<Board> nodes(Graph g) {
        List<Board> list = new ArrayList<>();
        // Nodes are collected in cursor order; the tests rely on that matching creation order, so
        // index 0 is the first node written or read.
        for (app.graph.NodeCursor c = g.nodes(); c.hasNext(); c.advance()) {
            list.add(c.current());
        }
        return list;
    }

    @Test
    public void tgfRoundTripWithLabels() throws Exception {
        Graph g = sample();
        File f = tmp.newFile("g.tgf");
        g.setUrl(f.toURI().toURL());
        new TgfOutput().start(g); // no module URL: the graph's URL is used
        // Nodes are numbered from 1 in creation order, "#" separates nodes from edges, and each
        // edge line is the source and target numbers followed by the edge label, if any.
        assertEquals(List.of("1 A", "2 B two", "3 C", "#", "1 2 ab", "1 3"), Files.readAllLines(f.toPath()));
        assertTrue(g.isSaved());

        Graph back = new Graph();
        run(new TgfInput(), back, f);
        List<Board> n = nodes(back);
        assertEquals(3, n.size());
        assertEquals("B two", text(back.getRealizer(n.get(1))));
        // TGF carries no coordinates, so the check only requires that the reader does not place
        // the first two nodes on the same centre.
        assertNotEquals(back.getRealizer(n.get(0)).getCenterX() + "," + back.getRealizer(n.get(0)).getCenterY(),
                back.getRealizer(n.get(1)).getCenterX() + "," + back.getRealizer(n.get(1)).getCenterY());
        assertEquals(2, back.edgeCount());
        // Out-edges come back in creation order: index 0 is the labelled a to b edge and index 1
        // the unlabelled a to c edge, which must have no label at all.
        Segment e = back.outEdges(n.get(0)).get(0);
        assertEquals(n.get(1), e.getTarget());
        assertEquals("ab", back.getRealizer(e).getLabel(0).getText());
        assertEquals(0, back.getRealizer(back.outEdges(n.get(0)).get(1)).getLabelCount());
    }

    @Test
    public void tgfWithoutLabels() throws Exception {
        TgfOutput out = new TgfOutput();
        // With both ignore keys set on the output module, only node numbers and edge endpoints are
        // written.
        out.getLoader().set(TgfOutput.IGNORE_NODE_LABELS_KEY, Boolean.TRUE);
        out.getLoader().set(TgfOutput.IGNORE_EDGE_LABELS_KEY, Boolean.TRUE);
        File f = run(out, sample(), tmp.newFile("plain.tgf"));
        assertEquals(List.of("1", "2", "3", "#", "1 2", "1 3"), Files.readAllLines(f.toPath()));

        // A labelled file is written with a fresh default module, so the input side has labels to
        // skip.
        File labelled = run(new TgfOutput(), sample(), tmp.newFile("labelled.tgf"));
        TgfInput in = new TgfInput();
        // Only node labels are ignored on input; the edge label is still expected to be read.
        in.getLoader().set(TgfInput.IGNORE_NODE_LABELS_KEY, Boolean.TRUE);
        Graph back = new Graph();
        run(in, back, labelled);
        assertEquals(3, back.nodeCount());
        for (Board b : nodes(back)) {
            assertEquals(null, text(back.getRealizer(b)));
        }
        assertEquals("ab", back.getRealizer(back.outEdges(nodes(back).get(0)).get(0)).getLabel(0).getText());
    }

    @Test
    public void gmlRoundTripOfLabelledGraph() throws Exception {
        Graph g = new Graph();
        Board a = g.createNode();
        Board b = g.createNode();
        ((NodeBase) g.getRealizer(a)).setFrame(10, 20, 40, 30);
        ((NodeBase) g.getRealizer(b)).setFrame(100, 50, 60, 20);
        // The embedded quotes check that the GML writer escapes string values and the reader
        // restores them exactly.
        LabelModel free = new LabelModel("free \"one\"");
        free.setModel((byte) 4);
        free.setOffset(5, -7);
        g.getRealizer(a).addLabel(free);
        LabelModel corner = new LabelModel("corner");
        corner.setModel((byte) 0);
        corner.setPosition((byte) 104);
        corner.setBorderDistance(6);
        g.getRealizer(b).addLabel(corner);
        // This label sets no border distance, and the read-back check expects 4.0 for it, while
        // the corner label keeps its explicit 6.
        LabelModel outside = new LabelModel("north");
        outside.setModel((byte) 5);
        outside.setPosition((byte) 108);
        g.getRealizer(b).addLabel(outside);
        EdgeRealizer er = g.getRealizer(g.createEdge(a, b));
        er.addLabel(new EdgeEntry("a to b"));
        er.addBend(70, 35);
        er.setLineColor(Color.red);
        // Because the group is the third node created, the reader must restore a's parent link to
        // a node that comes later in node order, and the group must read back at index 2.
        Board group = g.createNode(new GroupNode()); // after its member a
        // Only a is given a parent; b stays at top level, which the null-parent check confirms
        // after reading.
        new GraphView(g).setParent(a, group);

        File f = run(new GmlOutput(), g, tmp.newFile("g.gml"));
        String gml = Files.readString(f.toPath());
        // Passing the whole file as the message shows the written GML when any of the four text
        // checks fails.
        assertTrue(gml, gml.contains("model \"corners\"") && gml.contains("anchor \"nw\"")
                && gml.contains("borderDistance 6.0") && gml.contains("x 5.0"));

        Graph back = new Graph();
        run(new GmlInput(), back, f);
        List<Board> n = nodes(back);
        assertEquals(3, n.size());
        assertTrue(back.getRealizer(n.get(2)) instanceof GroupNode);
        assertSame(n.get(2), GraphView.viewOf(back).getParent(n.get(0)));
        assertNull(GraphView.viewOf(back).getParent(n.get(1)));
        NodeRealizer ra = back.getRealizer(n.get(0));
        NodeRealizer rb = back.getRealizer(n.get(1));
        // Geometry is joined into one string so a single assertion covers x, y, width and height
        // of each node.
        assertEquals("10.0 20.0 40.0 30.0", ra.getX() + " " + ra.getY() + " " + ra.getWidth() + " " + ra.getHeight());
        assertEquals("100.0 50.0 60.0 20.0", rb.getX() + " " + rb.getY() + " " + rb.getWidth() + " " + rb.getHeight());
        LabelModel l = ra.getLabel(0);
        assertEquals("free \"one\" 4 5.0 -7.0", l.getText() + " " + l.getModel() + " " + l.getOffset().x + " " + l.getOffset().y);
        l = rb.getLabel(0);
        assertEquals("corner 0 104 6.0", l.getText() + " " + l.getModel() + " " + l.getPosition() + " " + l.getBorderDistance());
        l = rb.getLabel(1);
        assertEquals("north 5 108 4.0", l.getText() + " " + l.getModel() + " " + l.getPosition() + " " + l.getBorderDistance());
        Segment e = back.outEdges(n.get(0)).get(0);
        assertEquals(n.get(1), e.getTarget());
        assertEquals("a to b", back.getRealizer(e).getLabel(0).getText());
        // A delta of 0 demands that the bend's x survives the round trip exactly.
        assertEquals(70.0, back.getRealizer(e).getBend(0).x, 0);
        assertEquals(Color.red, back.getRealizer(e).getLineColor());
    }

    @Test
    public void gmlParserReportsScopesToListener() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // ConsoleScopeListener prints to standard output, so System.out is swapped for a buffer;
        // finally restores it even if parsing throws.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            // The input mixes a comment after #, which must produce no event, a negative decimal
            // and a quoted string.
            GmlSerializer.parse(new StringReader("graph [ # comment\n node [ id 1 w -2.5 label \"x\" ] ]"),
                    new ConsoleScopeListener());
        } finally {
            System.setOut(old);
        }
        // Each scope yields a begin and an end line in nesting order, numbers and strings are
        // reported with different prefixes, and quotes are stripped; splitting on \R accepts any
        // line separator.
        assertEquals(List.of("begin scope graph", "begin scope node", "Number attribute id => 1",
                "Number attribute w => -2.5", "string attribute label => x", "end scope node", "end scope graph"),
                List.of(bytes.toString(StandardCharsets.UTF_8).split("\\R")));
    }

    @Test
    public void malformedFilesGoToTheFailurePath() throws Exception {
        // Cases: a TGF edge to undeclared node 3, an unclosed GML bracket, an edge to missing node
        // 2, a number with trailing letters, and an empty file.
        String[][] cases = {
            {"bad.tgf", "1 A\n2 B\n#\n1 3 x\n"},
            {"open.gml", "graph [ node [ id 1 ]"},
            {"edge.gml", "graph [ node [ id 1 ] edge [ source 1 target 2 ] ]"},
            {"num.gml", "graph [ node [ id 1x ] ]"},
            {"empty.gml", ""},
        };
        for (String[] c : cases) {
            File f = tmp.newFile(c[0]);
            Files.writeString(f.toPath(), c[1]);
            // The reader is chosen by file extension, so each case goes to the matching parser.
            AbstractGraphFormat in = c[0].endsWith(".tgf") ? new TgfInput() : new GmlInput();
            final List<Throwable> failures = new ArrayList<>();
            in.addListener(new ModuleListener() {
                public boolean exceptionThrown(Module m, Throwable ex) {
                    failures.add(ex);
                    return true;
                }
            });
            Graph g = new Graph();
            run(in, g, f);
            // The file name is the assertion message, so a failure points to the case that broke.
            assertEquals(c[0], 1, failures.size());
            assertTrue(failures.get(0) instanceof IOException);
            // The failed read must leave the graph empty even where nodes were parsed before the
            // error, as in bad.tgf, which declares two nodes first.
            assertEquals(c[0], 0, g.nodeCount());
        }
    }
}
