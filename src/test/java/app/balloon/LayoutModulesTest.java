/*
 * Runs each layout, routing and transform module once through start on a graph of a few 30x30
 * nodes and checks the geometry it leaves behind. The static helpers build the graph, find nodes
 * by their place in the node cursor, and read centres and bend counts from the realizers. Each
 * test sets options on the module's loader before start and reads option values back from it to
 * derive the bounds it asserts.
 */
package app.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.graph.Board;
import app.graph.Segment;
import app.layout.PortSideKeys;
import app.layout.SideSpec;
import app.model.Property;
import app.table.EdgeEntry;
import app.table.EdgeLabelModel;
import app.table.Graph;
import app.table.GraphCanvas;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeLabelModel;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

/** One run of each layout module on a small graph. */
public class LayoutModulesTest {

    /** A graph with a 30x30 node centred at each x, y pair. */
    static Graph graph(double... xy) {
        Graph g = new Graph();
        for (int i = 0; i < xy.length; i += 2) {
            moveTo(g, g.createNode(), xy[i], xy[i + 1]);
        }
        return g;
    }

    /**
     * Sets the frame so that (x, y) becomes the centre: for x = 5, y = 5 the frame is (-10, -10,
     * 30, 30).
     */
    static void moveTo(Graph g, Board n, double x, double y) {
        g.getRealizer(n).setFrame(x - 15, y - 15, 30, 30);
    }

    /**
     * Steps a fresh cursor forward i times, so the cost grows with i and i must be below the node
     * count.
     */
    static Board node(Graph g, int i) {
        app.graph.NodeCursor c = g.nodes();
        for (int k = 0; k < i; k++) {
            c.advance();
        }
        return c.current();
    }

    static Segment edge(Graph g, int s, int t) {
        return g.createEdge(node(g, s), node(g, t));
    }

    static Point2D center(Graph g, int i) {
        NodeRealizer r = g.getRealizer(node(g, i));
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }

    static int bends(Graph g, Segment e) {
        return g.getRealizer(e).getBendCount();
    }
    @Test
    public void balloonPlacesChildrenAroundTheRootAndRoutesOtherEdges() {
        // Edges from node 0 to nodes 1, 2 and 3 form a tree around node 0; edge 1 to 2 is the one
        // edge outside it, and it is the edge the routing style is checked on.
        Graph g = graph(0, 0, 5, 5, 10, 0, 0, 10);
        Segment labelled = edge(g, 0, 1);
        edge(g, 0, 2);
        edge(g, 0, 3);
        Segment other = edge(g, 1, 2);
        g.getRealizer(labelled).addLabel(new EdgeEntry("e"));
        g.getRealizer(node(g, 0)).addLabel(new LabelModel("n"));
        BalloonLayouter m = new BalloonLayouter();
        m.getLoader().set(BalloonLayouter.ROUTING_STYLE_KEY, BalloonLayouter.ROUTE_ORTHOGONAL_OPTION);
        m.getLoader().set(BalloonLayouter.NODE_LABELING_STYLE_KEY, BalloonLayouter.NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION);
        m.start(g);
        assertEquals(new Point2D.Double(0, 0), center(g, 0));
        // Each child centre must lie at least the loader's minimal edge length from the root
        // centre, which stays at the origin.
        int length = m.getLoader().getInt(BalloonLayouter.MINIMAL_EDGE_LENGTH_KEY);
        for (int i = 1; i < 4; i++) {
            assertTrue(center(g, i).distance(center(g, 0)) >= length);
        }
        assertEquals(0, bends(g, labelled));
        assertEquals(1, bends(g, other));
        // With the label options set, the layout gives the edge label an EdgeLabelModel and the
        // node label a NodeLabelModel.
        assertTrue(g.getRealizer(labelled).getLabel(0).getCustomModel() instanceof EdgeLabelModel);
        assertTrue(g.getRealizer(node(g, 0)).getLabel(0).getCustomModel() instanceof NodeLabelModel);
    }

    @Test
    public void radialPutsEachLayerOnARing() {
        // Node 0 starts off the origin at (50, 50); with the directed centre strategy it keeps
        // that position, and the chain 0, 1, 2 puts one node on each of two rings.
        Graph g = graph(50, 50, 0, 0, 3, 3);
        edge(g, 0, 1);
        edge(g, 1, 2);
        RadialLayouter m = new RadialLayouter();
        m.getLoader().set(RadialLayouter.CENTER_STRATEGY_KEY, RadialLayouter.CENTER_DIRECTED_VALUE);
        m.start(g);
        double ring1 = center(g, 1).distance(center(g, 0)), ring2 = center(g, 2).distance(center(g, 0));
        assertEquals(new Point2D.Double(50, 50), center(g, 0));
        assertTrue(ring1 >= m.getLoader().getInt(RadialLayouter.MINIMAL_LAYER_DISTANCE_KEY));
        // The second ring must be at least the minimal layer distance beyond the first, not only
        // beyond the centre.
        assertTrue(ring2 - ring1 >= m.getLoader().getInt(RadialLayouter.MINIMAL_LAYER_DISTANCE_KEY));
    }

    @Test
    public void randomPlacesNodesInsideTheVisibleRectangle() {
        // All three nodes start far outside the viewport rectangle (1000, 1000, 400, 300), so
        // passing the containment check needs the layout to move each of them into it.
        Graph g = graph(-900, -900, 900, 900, 2000, 0);
        GraphCanvas view = new GraphCanvas(g);
        // The canvas is registered as the graph's current view before its viewport is set.
        g.setCurrentView(view);
        view.setViewport(new Rectangle2D.Double(1000, 1000, 400, 300));
        new RandomLayout().start(g);
        for (int i = 0; i < 3; i++) {
            NodeRealizer r = g.getRealizer(node(g, i));
            assertTrue(new Rectangle2D.Double(1000, 1000, 400, 300).contains(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        }
    }

    @Test
    public void shuffleMovesOverlappingNodesApartWithTheirBends() {
        // The two 30-wide nodes at x = 0 and x = 10 overlap by 20, and the bend at (5, 50) lets
        // the test check that bends move with them.
        Graph g = graph(0, 0, 10, 0);
        Segment e = edge(g, 0, 1);
        g.getRealizer(e).addBend(5, 50);
        ShuffleLayout m = new ShuffleLayout();
        m.start(g);
        // Space between the facing borders: centre distance minus the 30 width, with a 1e-6 slack
        // for rounding.
        double gap = center(g, 1).getX() - center(g, 0).getX() - 30;
        assertTrue(gap >= m.getLoader().getInt("MINIMAL_NODE_DISTANCE") - 1e-6);
        // Mean horizontal shift of the two nodes, their offsets from 0 and 10 summed and halved;
        // e.g. new centres at -20 and 30 give (-20 + 30 - 10) / 2 = 0, so the bend must stay at x
        // = 5.
        double moved = (center(g, 0).getX() + center(g, 1).getX() - 10) / 2;
        assertEquals(5 + moved, g.getRealizer(e).getBend(0).getX(), 1e-9);
    }

    @Test
    public void gripKeepsEdgesNearThePreferredLengthAndRepeatsWhenDeterministic() {
        // Holds node 2's centre from the first run so the second run, on an identical graph in
        // deterministic mode, can be compared with it.
        Point2D last = null;
        for (int run = 0; run < 2; run++) {
            Graph g = graph(0, 0, 1, 0, 2, 0);
            edge(g, 0, 1);
            edge(g, 1, 2);
            GripLayout m = new GripLayout();
            m.getLoader().set("DETERMINISTIC_MODE", true);
            m.getLoader().set("USE_NODE_SIZES", false);
            m.start(g);
            int length = m.getLoader().getInt("PREFERRED_EDGE_LENGTH");
            // Each edge may differ from PREFERRED_EDGE_LENGTH by up to a quarter of it, e.g. 25
            // either way for a length of 100.
            assertEquals(length, center(g, 0).distance(center(g, 1)), length / 4.0);
            assertEquals(length, center(g, 1).distance(center(g, 2)), length / 4.0);
            // On the first run both sides are null, so only the second run really compares node
            // 2's centre with the first.
            assertEquals(run == 0 ? null : last, run == 0 ? null : center(g, 2));
            last = center(g, 2);
        }
    }

    @Test
    public void transformScalesAboutTheCentre() {
        // The two nodes span x from -15 to 115, centred on 50, so scaling by 2 about that point
        // gives 50 + 2·(0 - 50) = -50 and 50 + 2·(100 - 50) = 150, with y staying 0.
        Graph g = graph(0, 0, 100, 0);
        TransformAlgorithm m = new TransformAlgorithm();
        m.getLoader().set("OPERATION", "SCALE");
        m.getLoader().set("SCALE_FACTOR", 2.0);
        m.start(g);
        assertEquals(new Point2D.Double(-50, 0), center(g, 0));
        assertEquals(new Point2D.Double(150, 0), center(g, 1));
    }

    @Test
    public void organicRouterBendsAroundANodeInTheWay() {
        // Node 1 at (100, 0) lies on the straight line of edge 0 to 2, while edge 0 to 1 already
        // carries a bend at (50, 50).
        Graph g = graph(0, 0, 100, 0, 200, 0);
        Segment through = edge(g, 0, 2);
        Segment free = edge(g, 0, 1);
        g.getRealizer(free).addBend(50, 50);
        OrganicEdgeRouter m = new OrganicEdgeRouter();
        m.start(g);
        Point2D bend = g.getRealizer(through).getBend(0);
        // The bend must clear node 1's half height of 15 plus the minimal node distance, above or
        // below.
        assertTrue(Math.abs(bend.getY()) >= 15 + m.getLoader().getInt("MINIMAL_NODE_DISTANCE"));
        // The bend placed on edge 0 to 1 beforehand is left where it was.
        assertEquals(new Point2D.Double(50, 50), g.getRealizer(free).getBend(0));
    }

    @Test
    public void polylineRouterCutsTheCornerOfEachEdge() {
        // Going right then down from (0, 0) to (100, 100) would turn at the corner (100, 0); the
        // two expected bends sit 15 before and 15 after it, cutting that corner off.
        Graph g = graph(0, 0, 100, 100);
        Segment e = edge(g, 0, 1);
        new PolylineEdgeRouter().start(g);
        assertEquals(2, bends(g, e));
        assertEquals(new Point2D.Double(85, 0), g.getRealizer(e).getBend(0));
        assertEquals(new Point2D.Double(100, 15), g.getRealizer(e).getBend(1));
    }

    @Test
    public void channelRouterRoutesTheSelectedEdgesOnly() {
        // Only edge 0 to 1 is selected, so with the selected-edges scope edge 1 to 2 must come out
        // without bends.
        Graph g = graph(0, 0, 100, 100, 200, 0);
        Segment selected = edge(g, 0, 1);
        Segment other = edge(g, 1, 2);
        g.setSelected(selected, true);
        ChannelEdgeRouter m = new ChannelEdgeRouter();
        m.getLoader().set(ChannelEdgeRouter.SCOPE_KEY, ChannelEdgeRouter.SCOPE_SELECTED_EDGES_ID);
        m.start(g);
        assertEquals(new Point2D.Double(100, 0), g.getRealizer(selected).getBend(0));
        assertEquals(0, bends(g, other));
        // The affected-edges data provider is gone from the graph once the run ends.
        assertNull(g.getDataProvider(app.routing.layout.LayoutContext.AFFECTED_EDGES_KEY));
    }

    @Test
    public void parallelEdgesGetPathsTheLineDistanceApart() {
        Graph g = graph(0, 0, 300, 0);
        // Two edges run from node 0 to node 1 and one from node 1 to node 0, so the bundle mixes
        // directions.
        Segment[] e = {edge(g, 0, 1), edge(g, 1, 0), edge(g, 0, 1)};
        ParallelEdgesSetting m = new ParallelEdgesSetting();
        m.start(g);
        double d = m.getLoader().getInt(ParallelEdgesSetting.LINE_DISTANCE_KEY);
        // The first edge stays on the centre line y = 0, the second is offset by the line
        // distance, and the third edge's first bend mirrors in y the second edge's second bend,
        // the second edge running from node 1 to node 0.
        assertEquals(0, g.getRealizer(e[0]).getBend(0).getY(), 1e-9);
        assertEquals(d, Math.abs(g.getRealizer(e[1]).getBend(0).getY()), 1e-9);
        assertEquals(-g.getRealizer(e[1]).getBend(1).getY(), g.getRealizer(e[2]).getBend(0).getY(), 1e-9);
    }

    @Test
    public void portConstraintsStoreTheEnteredSides() {
        // Manual configuration with only the target side and its fixed flag entered; the source
        // entry is expected to be the unfixed spec of (byte) 1 and the target entry the fixed spec
        // of (byte) 8.
        Graph g = graph(0, 0, 100, 0);
        Segment e = edge(g, 0, 1);
        PortConstraints m = new PortConstraints();
        m.getLoader().set(PortConstraints.CONFIGURATION_METHOD_KEY, PortConstraints.ENTER_MANUALLY_VALUE);
        m.getLoader().set(PortConstraints.SIDE_AT_TARGET_KEY, PortConstraints.WEST_VALUE);
        m.getLoader().set(PortConstraints.TARGET_PORT_FIXED_KEY, true);
        m.start(g);
        assertEquals(SideSpec.of((byte) 1, false), ((Property) g.getDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY)).get(e));
        assertEquals(SideSpec.of((byte) 8, true), ((Property) g.getDataProvider(PortSideKeys.TARGET_SIDE_MAP_KEY)).get(e));
    }
}
