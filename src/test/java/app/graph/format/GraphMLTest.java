/*
 * Checks the GraphML writer and reader on node labels with icons, a custom smart label model, and
 * column and row label models that refer to bands of a node table. run attaches a listener that
 * adds every reported exception to the shared failures list, so a test can assert that a read
 * produced none or exactly one. read wraps a markup fragment in a minimal GraphML document holding
 * one shape node at 0,0 sized 100 by 60, so label and table markup can be read without writing a
 * graph first. Each failed read is expected to report an IOException and leave the graph with no
 * nodes.
 */
package app.graph.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.j.grid.Column;
import a.j.grid.ColumnOffset;
import a.j.grid.Row;
import a.j.grid.RowOffset;
import app.balloon.Module;
import app.balloon.ModuleListener;
import app.graph.Board;
import app.graph.NodeCursor;
import app.table.EdgeEntry;
import app.table.EdgeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphMLTest {

    /**
     * Namespace bound to the v prefix in the documents that read builds; every v: element in the
     * fragments is resolved against it.
     */
    private static final String NS = "http://www.vendor.example/xml/graphml";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance per test method, so the list starts empty for each test, but a
     * loop over several reads has to clear it itself.
     */
    private final List<Throwable> failures = new ArrayList<>();

    /**
     * Returns the graph it was given, so a read can be chained straight into realizers.
     */
    private Graph run(AbstractGraphFormat module, Graph graph, File file) throws Exception {
        module.setUrl(file.toURI().toURL());
        module.addListener(new ModuleListener() {
            public boolean exceptionThrown(Module m, Throwable ex) {
                failures.add(ex);
                return true;
            }
        });
        module.start(graph);
        return graph;
    }

    private Graph read(String nodeData) throws Exception {
        // A file without a given name gets a unique name, so read can be called many times within
        // one test.
        File f = tmp.newFile();
        // The fragment is placed inside the ShapeNode after its Geometry, where labels and tables
        // of a node are expected.
        Files.writeString(f.toPath(), "<graphml xmlns='http://graphml.graphdrawing.org/xmlns' xmlns:v='" + NS + "'>"
                + "<graph id='G'><node id='n0'><data key='d1'><v:ShapeNode><v:Geometry x='0' y='0' width='100' height='60'/>"
                + nodeData + "</v:ShapeNode></data></node></graph></graphml>");
        return run(new GraphMLInput(), new Graph(), f);
    }

    private static List<NodeRealizer> realizers(Graph g) {
        List<NodeRealizer> list = new ArrayList<>();
        for (NodeCursor c = g.nodes(); c.hasNext(); c.advance()) {
            list.add(g.getRealizer(c.current()));
        }
        return list;
    }

    @Test
    public void roundTripOfTwoLabelledNodesAndAnEdge() throws Exception {
        Graph g = new Graph();
        Board a = g.createNode();
        Board b = g.createNode();
        g.getRealizer(a).setFrame(10, 20, 40, 30);
        g.getRealizer(b).setFrame(100, 20, 50, 50);
        // The angle brackets must be escaped in XML; the assertion on the written text checks &lt;
        // and &gt;.
        LabelModel la = new LabelModel("A <one>");
        la.setModel((byte) 5);
        la.setPosition((byte) 108);
        la.setBorderDistance(2);
        // The 6 by 4 image is written once as a resource, which the label refers to by id 0; the
        // width check after reading shows the icon was restored from it.
        la.setIcon(new ImageIcon(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB)));
        g.getRealizer(a).addLabel(la);
        LabelModel lb = new LabelModel("B");
        lb.setModel((byte) 4);
        lb.setOffset(5, -7);
        g.getRealizer(b).addLabel(lb);
        ((NodeBase) g.getRealizer(a)).setFillColor(Color.red);
        ((NodeBase) g.getRealizer(a)).setLineColor(Color.green);
        EdgeRealizer er = g.getRealizer(g.createEdge(a, b));
        er.addBend(70, 35);
        er.addBend(80, 40);
        er.addLabel(new EdgeEntry("e1"));
        er.addLabel(new EdgeEntry("e2"));
        er.setLineColor(Color.blue);
        File f = tmp.newFile("g.graphml");
        run(new GraphMLOutput(), g, f);
        assertTrue(g.isSaved());
        String xml = Files.readString(f.toPath());
        // Matching the whole element pins the attribute names, their order and the text escaping
        // of this label.
        assertTrue(xml, xml.contains("<v:NodeLabel modelName=\"eight_pos\" modelPosition=\"n\" borderDistance=\"2.0\" icon=\"0\">A &lt;one&gt;</v:NodeLabel>"));
        assertTrue(xml, xml.contains("<v:Resources><v:Resource id=\"0\">"));

        Graph back = run(new GraphMLInput(), new Graph(), f);
        // Compared with an empty list so the assertion message lists any exceptions reported
        // during the read.
        assertEquals(List.of(), failures);
        assertEquals(2, back.nodeCount());
        assertEquals(1, back.edgeCount());
        List<NodeRealizer> r = realizers(back);
        // The only edge's source and target must be the boards of the first and second realizers,
        // showing node order is kept.
        assertSame(back.edges().current().getSource(), r.get(0).getBoard());
        assertSame(back.edges().current().getTarget(), r.get(1).getBoard());
        assertEquals(100, r.get(1).getX(), 0);
        assertEquals(50, r.get(1).getHeight(), 0);
        LabelModel a2 = r.get(0).getLabel(0);
        assertEquals("A <one>", a2.getText());
        assertEquals(5, a2.getModel());
        assertEquals(108, a2.getPosition());
        assertEquals(2, a2.getBorderDistance(), 0);
        assertEquals(6, a2.getIcon().getIconWidth());
        LabelModel b2 = r.get(1).getLabel(0);
        assertEquals(4, b2.getModel());
        assertEquals(-7, b2.getOffset().y, 0);
        assertEquals(1, r.get(1).getLabelCount());
        assertEquals(List.of(Color.red, Color.green), List.of(((NodeBase) r.get(0)).getFillColor(), ((NodeBase) r.get(0)).getLineColor()));
        EdgeRealizer e = back.getRealizer(back.edges().current());
        // The second bend and second label are checked in one string, so both the order and the
        // count of bends and labels must survive.
        assertEquals("2 80.0 40.0 2 e2", e.getBendCount() + " " + e.getBend(1).x + " " + e.getBend(1).y
                + " " + e.getLabelCount() + " " + e.getLabel(1).getText());
        assertEquals(Color.blue, e.getLineColor());
    }

    @Test
    public void smartLabelModelIsWrittenAndReadBack() throws Exception {
        Graph g = new Graph();
        LabelModel l = new LabelModel("S");
        // Only three of the parameter's eight values are checked after the read, by getter name.
        l.setCustomModel(new SmartNodeLabelModel(3), new SmartNodeLabelModelParameter(0.5, -0.5, -0.5, 0.5, 1, 2, 0, -1));
        g.getRealizer(g.createNode()).addLabel(l);
        File f = tmp.newFile();
        run(new GraphMLOutput(), g, f);
        String xml = Files.readString(f.toPath());
        // The model element is written with only its distance attribute and no child elements.
        assertTrue(xml, xml.contains("<v:LabelModel><v:SmartNodeLabelModel distance=\"3.0\"></v:SmartNodeLabelModel></v:LabelModel>"));

        LabelModel back = realizers(run(new GraphMLInput(), new Graph(), f)).get(0).getLabel(0);
        assertEquals("S", back.getText());
        assertEquals(3, ((SmartNodeLabelModel) back.getCustomModel()).getDistance(), 0);
        SmartNodeLabelModelParameter p = (SmartNodeLabelModelParameter) back.getModelParameter();
        assertEquals(-0.5, p.getNodeRatioY(), 0);
        assertEquals(2, p.getOffsetY(), 0);
        assertEquals(-1, p.getUpY(), 0);
    }

    @Test
    public void columnAndRowLabelsArePlacedByTheirModels() throws Exception {
        // Column c1 has a left inset of 4 and holds nested column c2; the column label refers to
        // c2, so the lookup has to search nested columns, and the parent-inset check confirms the
        // c2 found sits inside c1.
        Graph g = read("<v:Table><v:Columns><v:Column id='c1'><v:Insets left='4'/><v:Columns><v:Column id='c2'/></v:Columns>"
                + "</v:Column></v:Columns><v:Rows><v:Row id='r1'/></v:Rows></v:Table>"
                + "<v:NodeLabel modelName='custom'>col<v:LabelModel><v:ColumnNodeLabelModel offset='3'/></v:LabelModel>"
                + "<v:ModelParameter><v:ColumnNodeLabelModelParameter id='c2' inside='true' verticalPosition='0.5'/></v:ModelParameter></v:NodeLabel>"
                + "<v:NodeLabel modelName='custom'>row<v:LabelModel><v:RowNodeLabelModel offset='1'/></v:LabelModel>"
                + "<v:ModelParameter><v:RowNodeLabelModelParameter id='r1' inside='false' horizontalPosition='0'/></v:ModelParameter></v:NodeLabel>");
        assertEquals(List.of(), failures);
        NodeRealizer r = realizers(g).get(0);
        assertEquals(2, r.getLabelCount());
        LabelModel col = r.getLabel(0);
        assertEquals("col", col.getText());
        assertEquals(3, ((ColumnOffset) col.getCustomModel()).getOffset(), 0);
        ColumnOffset.Parameter p = (ColumnOffset.Parameter) col.getModelParameter();
        assertEquals("c2", ((Column) p.band).getId());
        assertEquals(4, ((Column) p.band).getParent().getInsets().left, 0);
        assertTrue(p.inside);
        assertEquals(0.5, p.position, 0);
        LabelModel row = r.getLabel(1);
        assertEquals(1, ((RowOffset) row.getCustomModel()).getOffset(), 0);
        // The row label's parameter is also a ColumnOffset.Parameter, with a Row as its band.
        assertEquals("r1", ((Row) ((ColumnOffset.Parameter) row.getModelParameter()).band).getId());
    }

    @Test
    public void malformedLabelsGoToTheFailurePath() throws Exception {
        // The column label refers to band c9, which none of the tables below define.
        String column = "<v:NodeLabel modelName='custom'><v:LabelModel><v:ColumnNodeLabelModel offset='3'/></v:LabelModel>"
                + "<v:ModelParameter><v:ColumnNodeLabelModelParameter id='c9' inside='true' verticalPosition='0'/></v:ModelParameter></v:NodeLabel>";
        // Cases: a non-numeric border distance, an icon id with no resource, a non-numeric smart
        // parameter value, a table without c9, no table at all, the row form of that lookup, a row
        // model without a parameter, and a mismatched closing tag.
        String[] cases = {
            "<v:NodeLabel borderDistance='wide'>x</v:NodeLabel>",
            "<v:NodeLabel icon='7'>x</v:NodeLabel>",
            "<v:NodeLabel modelName='custom'><v:ModelParameter><v:SmartNodeLabelModelParameter nodeRatioX='?'/></v:ModelParameter></v:NodeLabel>",
            "<v:Table><v:Columns><v:Column id='c1'/></v:Columns></v:Table>" + column,
            column, // no table at all
            column.replace("Column", "Row").replace("vertical", "horizontal"),
            "<v:NodeLabel modelName='custom'><v:LabelModel><v:RowNodeLabelModel/></v:LabelModel></v:NodeLabel>",
            "<v:NodeLabel>x</v:Label>",
        };
        for (String c : cases) {
            // Cleared per case because the list is shared for the whole test method.
            failures.clear();
            Graph g = read(c);
            assertEquals(c, 1, failures.size());
            assertTrue(failures.get(0).toString(), failures.get(0) instanceof IOException);
            // Even the node that holds the bad label must not be kept.
            assertEquals(0, g.nodeCount());
        }
    }
}
