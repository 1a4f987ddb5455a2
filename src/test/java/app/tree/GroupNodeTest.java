/*
 * Checks how a group node sizes itself around the nodes parented to it through the shared
 * GraphView, how collapsing swaps in a remembered size and icon, how its state survives a
 * write/read round trip, and what it paints. Each test builds nodes in the shared graph and
 * parents them to a group through the view. It then reads the frame back through assertFrame, or
 * samples pixels from a 300 x 300 image drawn by paint.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.io.StreamFormatException;
import app.geometry.Insets2D;
import app.graph.Board;
import app.table.Graph;
import app.table.GraphCanvas;
import app.table.ImagePainter;
import app.table.NodeBase;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class GroupNodeTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty graph
     * and a view bound to it.
     */
    private final Graph graph = new Graph();
    private final GraphView view = new GraphView(graph);

    /**
     * Makes a plain node with the given frame and puts it under group through the view; the
     * returned node can itself serve as a parent.
     */
    private Board node(double x, double y, double w, double h, Board group) {
        NodeBase r = new NodeBase();
        r.setFrame(x, y, w, h);
        Board n = graph.createNode(r);
        view.setParent(n, group);
        return n;
    }

    /** A group around two nodes: (50, 50)-(240, 160). */
    private GroupNode group() {
        // The group realizer is added to the graph first so its node can be the children's parent;
        // refreshLayout runs only after both children exist, so the frame is fitted to both.
        GroupNode gn = new GroupNode();
        Board g = graph.createNode(gn);
        node(50, 50, 100, 30, g);
        node(200, 120, 40, 40, g);
        gn.refreshLayout();
        return gn;
    }

    @Test
    public void fitsAroundItsNodesPlusInsets() {
        GroupNode gn = group();
        // The title label sits above the content, so its height goes on top. Content spans x
        // 50..240 and y 50..160 (190 x 110); a margin of 15 on each side gives x 35, width 220 and
        // height 110 + 30 plus the label.
        double label = gn.getLabel().getHeight();
        assertFrame(gn, 35, 50 - 15 - label, 220, 110 + 30 + label);

        // java.awt.Insets takes top, left, bottom, right, and these add to the margin of 15: x
        // becomes 35 - 6 = 29, y moves up by 5, width becomes 220 + 6 + 8 = 234, and height grows
        // by 5 + 7.
        gn.applyGroupInsets(new Insets(5, 6, 7, 8));
        assertFrame(gn, 29, 45 - 15 - label, 234, 122 + 30 + label);
        Insets2D i = gn.getGroupInsets();
        assertEquals("top, left, bottom, right", "5.0 6.0 7.0 8.0",
                i.top + " " + i.left + " " + i.bottom + " " + i.right);
    }

    @Test
    public void collapseShrinksToRememberedSizeAndExpandRestores() {
        GroupNode gn = group();
        double x = gn.getX();
        double width = gn.getWidth();
        // Collapsing keeps x but takes a default 100 x 80 size and puts the closed icon on the
        // label model.
        gn.setCollapsed(true);
        assertFrame(gn, x, gn.getY(), 100, 80);
        assertSame(GroupNode.defaultClosedIcon, gn.getLabelModel().getIcon());

        // A size set while collapsed is remembered: expanding brings back the earlier open width,
        // and collapsing again gives 120 x 90 rather than the default.
        gn.setSize(120, 90);
        gn.setCollapsed(false);
        assertEquals(width, gn.getWidth(), 1e-9);
        assertSame(GroupNode.defaultOpenIcon, gn.getLabelModel().getIcon());
        gn.setCollapsed(true);
        assertEquals(120, gn.getWidth(), 1e-9);
        assertEquals(90, gn.getHeight(), 1e-9);
    }

    @Test
    public void sizeToContentGrowsToTheLabel() {
        GroupNode gn = new GroupNode();
        graph.createNode(gn);
        gn.getLabel().setText("a rather long group title");
        // The width must equal the label's measured width, and the long title pushes it past 100.
        gn.setSizeToContent(true);
        assertEquals(gn.getLabelSize().getWidth(), gn.getWidth(), 1e-9);
        assertTrue(gn.getWidth() > 100);
    }

    @Test
    public void stateRoundTrip() throws Exception {
        GroupNode gn = group();
        gn.setCollapsed(true);
        gn.setLabelInsets(new Insets(1, 2, 3, 4));
        gn.setTintEnabled(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // writeState gets its own ObjectOutputStream, and the try block closes it, so all
            // buffered bytes are in the array before it is read back.
            gn.writeState(out);
        }
        // The copy starts as a new GroupNode outside any graph, so the collapsed flag, tint flag,
        // frame, insets and closed icon checked below can only come from the stream.
        GroupNode copy = new GroupNode();
        copy.readState(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(copy.isCollapsed());
        assertFalse(copy.isTintEnabled());
        assertFrame(copy, gn.getX(), gn.getY(), gn.getWidth(), gn.getHeight());
        Insets2D i = copy.getLabelInsets();
        assertEquals("1.0 2.0 3.0 4.0", i.top + " " + i.left + " " + i.bottom + " " + i.right);
        assertSame(GroupNode.defaultClosedIcon, copy.getClosedIcon());
        assertSame(GroupNode.defaultClosedIcon, copy.getLabelModel().getIcon());

        byte[] data = bytes.toByteArray();
        // ObjectOutputStream writes a 4-byte stream header, then a block-data marker and a length
        // byte, so index 6 holds the first byte from writeState; the changed value of 5 must make
        // readState throw StreamFormatException.
        data[6] = 5; // the version, after the stream and block headers
        try {
            copy.readState(new ObjectInputStream(new ByteArrayInputStream(data)));
            fail();
        } catch (StreamFormatException expected) {
        }
    }

    @Test
    public void copyFromAnotherGroupStateGetsDefaultIcons() {
        // This GroupState supplies no icons, so the constructor is expected to use the default
        // open and closed icons while still copying the collapsed flag and the label insets, whose
        // left value is 2.
        class State extends NodeBase implements GroupState {
            public boolean isCollapsed() {
                return true;
            }

            public Insets2D getLabelInsets() {
                return new Insets2D(1, 2, 3, 4);
            }

            public Insets2D getGroupInsets() {
                return new Insets2D(0, 0, 0, 0);
            }
        }
        GroupNode gn = new GroupNode(new State());
        assertSame(GroupNode.defaultOpenIcon, gn.getOpenIcon());
        assertSame(GroupNode.defaultClosedIcon, gn.getClosedIcon());
        assertEquals(2, gn.getLabelInsets().left, 0);
        assertTrue(gn.isCollapsed());
    }

    @Test
    public void paintsTintPerLevelLabelAndIcon() {
        GroupNode outer = new GroupNode();
        GroupNode inner = new GroupNode();
        Board a = graph.createNode(outer);
        Board b = graph.createNode(inner);
        // inner becomes a child of outer, so it is painted one nesting level deeper; its own child
        // at (100, 100) gives it content to fit.
        view.setParent(b, a);
        node(100, 100, 20, 20, b);
        outer.getLabel().setText("A");
        outer.refreshLayout();
        inner.setCollapsed(false); // puts the open icon on the state label

        // Outer's tint is (204, 204, 255) and the nested group's is 20 darker on each channel;
        // both are sampled 5 pixels inside their left edges at inner's center height.
        BufferedImage img = paint(g -> new ImagePainter().paintDetailed(g, graph));
        int y = (int) inner.getCenterY();
        assertEquals(new Color(204, 204, 255).getRGB(), img.getRGB((int) outer.getX() + 5, y));
        assertEquals(new Color(184, 184, 235).getRGB(), img.getRGB((int) inner.getX() + 5, y));
        // A point 2 below outer's top and 5 left of its right edge lies in the title area, which
        // must paint white.
        assertEquals(Color.white.getRGB(),
                img.getRGB((int) (outer.getX() + outer.getWidth()) - 5, (int) outer.getY() + 2));
        // the open icon's frame, 2 right of the icon label's left edge
        assertEquals(Color.darkGray.getRGB(),
                img.getRGB((int) inner.getX() + 3, (int) inner.getY() + 10));
    }

    @Test
    public void viewRefitsTheGroupAndPaintsItsIconBesideTheTitle() {
        GroupNode gn = group();
        gn.getLabel().setText("I");
        gn.setCollapsed(false); // puts the open icon on the state label
        // getNodes gives a cursor over the group's children; current() is the first, the 100 x 30
        // node made at (50, 50).
        Board first = view.getNodes(gn.getBoard()).current();
        ((NodeBase) graph.getRealizer(first)).setLocation(150, 200);

        // paintGraph must refit the group before drawing. The moved node spans 150..250 by
        // 200..230, so with the margin of 15 the group reaches y 245 and (180, 240) shows the
        // tint; the old frame ended at y 175.
        BufferedImage img = paint(g -> new GraphCanvas(graph).paintGraph(g, false));
        // the group was refitted around the moved node before it was painted
        assertEquals(new Color(204, 204, 255).getRGB(), img.getRGB(180, 240));
        int x = (int) gn.getX();
        int y = (int) gn.getY();
        // the icon's frame over the white title, the title's text right of the icon label
        assertEquals(Color.darkGray.getRGB(), img.getRGB(x + 3, y + 10));
        // Counts dark gray pixels in columns x + 22 to x + 29 over the first 20 rows; any hit
        // means title text was drawn right of the icon label.
        int text = 0;
        for (int i = x + 22; i < x + 30; i++) {
            for (int j = y; j < y + 20; j++) {
                text += img.getRGB(i, j) == Color.darkGray.getRGB() ? 1 : 0;
            }
        }
        assertTrue(text > 0);
    }

    @Test
    public void collapsedGroupShowsItsInnerGraph() {
        GroupNode gn = new GroupNode();
        Board g = graph.createNode(gn);
        Graph content = new Graph();
        NodeBase r = new NodeBase();
        r.setFillColor(Color.red);
        r.setFrame(500, 500, 10, 10);
        content.createNode(r);
        // The content graph is separate from graph, and its one red 10 x 10 node sits at (500,
        // 500), outside the 300 x 300 image, so any red pixel must come from the scaled thumbnail.
        view.setGraphOf(g, content);
        gn.setShowIcon(true);
        gn.setCollapsed(true);
        // setFrame comes after setCollapsed so the collapsed group sits at the origin with a known
        // 100 x 80 frame for the pixel checks.
        gn.setFrame(0, 0, 100, 80);

        BufferedImage img = paint(gn::paint);
        // a 50 x 50 thumbnail in the 70 x 50 area inside the label insets
        assertEquals(Color.red.getRGB(), img.getRGB(70, 30));
        assertEquals(Color.red.getRGB(), img.getRGB(50, 60));
        // x 20 is left of the thumbnail but inside the group, so it shows only the group tint.
        assertEquals(new Color(204, 204, 255).getRGB(), img.getRGB(20, 60));
    }

    private static BufferedImage paint(java.util.function.Consumer<Graphics2D> painter) {
        // A TYPE_INT_RGB image starts all black, so any other colour read back was drawn by the
        // painter; the graphics context is disposed once painting ends.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        painter.accept(g);
        g.dispose();
        return img;
    }

    /**
     * Compares each of the four frame values to within 1e-9 and names the one that differs.
     */
    private static void assertFrame(GroupNode n, double x, double y, double w, double h) {
        assertEquals("x", x, n.getX(), 1e-9);
        assertEquals("y", y, n.getY(), 1e-9);
        assertEquals("width", w, n.getWidth(), 1e-9);
        assertEquals("height", h, n.getHeight(), 1e-9);
    }
}
