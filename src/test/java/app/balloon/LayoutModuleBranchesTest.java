/*
 * Exercises branches of several layout modules. It covers scope options that limit routing,
 * transforms and port constraints to the selection, the REMOVE_ALL port option, and cleanup of
 * providers when a router throws. It also covers a balloon layout restricted to selected nodes,
 * attribute parsing of tags, grid routing, and port sides taken from a sketch. Graphs come from
 * the LayoutModulesTest helpers, and results are read back from realizers and data providers.
 */
package app.balloon;

import static app.balloon.LayoutModulesTest.center;
import static app.balloon.LayoutModulesTest.edge;
import static app.balloon.LayoutModulesTest.graph;
import static app.balloon.LayoutModulesTest.moveTo;
import static app.balloon.LayoutModulesTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a.f.al;
import a.f.bM;
import app.graph.Segment;
import app.layout.GraphProperties;
import app.layout.PartialRouterStage;
import app.layout.PortSideKeys;
import app.layout.SideSpec;
import app.layout.router.OrganicRouter;
import app.model.Property;
import app.routing.layout.LayoutContext;
import app.table.EdgeRealizer;
import app.table.Graph;

import java.awt.geom.Point2D;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.junit.Test;

/** The selection scopes, REMOVE_ALL and routers that throw. */
public class LayoutModuleBranchesTest {

    /** Nodes at (0,0), (100,0), (0,100); edges 0-1, 0-2, 1-2; node 1 and edge 1-2 selected. */
    private static Graph selected(Graph g) {
        // Node indices follow creation order, and edge indices follow the edge calls below, so
        // edge 2 is the selected edge 1-2.
        for (double[] xy : new double[][] {{0, 0}, {100, 0}, {0, 100}}) {
            moveTo(g, g.createNode(), xy[0], xy[1]);
        }
        edge(g, 0, 1);
        edge(g, 0, 2);
        g.setSelected(edge(g, 1, 2), true);
        g.setSelected(node(g, 1), true);
        return g;
    }

    /**
     * Bend count of the edge at the given position in the graph's edge order.
     */
    private static int bends(Graph g, int edge) {
        return g.getRealizer(edgeAt(g, edge)).getBendCount();
    }

    /**
     * Advances the iterator i times and returns the edge it then points at, so edgeAt(g, 0) is the
     * first edge created.
     */
    private static Segment edgeAt(Graph g, int i) {
        app.model.BoardIterator it = g.edges();
        for (int k = 0; k < i; k++) {
            it.next();
        }
        return it.current();
    }

    @Test
    public void selectionScopes() {
        Graph g = selected(new Graph());
        PolylineEdgeRouter polyline = new PolylineEdgeRouter();
        // Only edges touching the selected node 1 are routed: edge 0 (0-1) and edge 2 (1-2) get
        // bends, while edge 1 (0-2) keeps none.
        polyline.getLoader().set(PolylineEdgeRouter.SCOPE_OPTION, PolylineEdgeRouter.SCOPE_EDGES_AT_SELECTED_NODES_VALUE);
        polyline.start(g);
        assertEquals(1, bends(g, 0));
        assertEquals(0, bends(g, 1));
        assertEquals(2, bends(g, 2));
        // The router leaves nothing registered under bM.b once it returns.
        assertNull(g.getDataProvider(bM.b));

        g = selected(new Graph());
        TransformAlgorithm transform = new TransformAlgorithm();
        transform.getLoader().set("OPERATION", "TRANSLATE");
        transform.getLoader().set("TRANSLATE_X", 7.0);
        // With selection-only set, the shift of 7 on x reaches only node 1, moving it from (100,
        // 0) to (107, 0) while node 0 stays at the origin.
        transform.getLoader().set("ACT_ON_SELECTION_ONLY", true);
        transform.start(g);
        assertEquals(new Point2D.Double(0, 0), center(g, 0));
        assertEquals(new Point2D.Double(107, 0), center(g, 1));

        g = selected(new Graph());
        PortConstraints ports = new PortConstraints();
        // Only edge ends at the selected node 1 get a side: the source of edge 2 (1-2) and the
        // target of edge 0 (0-1). Ends at unselected nodes stay null.
        ports.getLoader().set(PortConstraints.SPHERE_OF_ACTION_KEY, PortConstraints.SELECTED_NODES_VALUE);
        ports.start(g);
        Property source = (Property) g.getDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY);
        Property target = (Property) g.getDataProvider(PortSideKeys.TARGET_SIDE_MAP_KEY);
        assertNull(target.get(edgeAt(g, 2)));
        assertEquals(SideSpec.of((byte) 2, false), source.get(edgeAt(g, 2)));
        assertEquals(SideSpec.of((byte) 8, false), target.get(edgeAt(g, 0)));
        assertNull(source.get(edgeAt(g, 0)));
        assertNull(source.get(edgeAt(g, 1)));

        g = selected(new Graph());
        OrganicEdgeRouter organic = new OrganicEdgeRouter();
        organic.getLoader().set("SELECTION_ONLY", true);
        organic.getLoader().set("ROUTE_ONLY_NECESSARY", false);
        // A bend placed by hand at (50, 50) on edge 0 is expected to survive, so edge 0-1 is not
        // rerouted even though it touches the selected node.
        g.getRealizer(edgeAt(g, 0)).addBend(50, 50);
        organic.start(g);
        assertEquals(1, bends(g, 0));
        // Neither routing key may stay registered on the graph after the run.
        assertNull(g.getDataProvider(OrganicRouter.AFFECTED_EDGES_KEY));
        assertNull(g.getDataProvider(PartialRouterStage.ACTIVE_EDGES_KEY));
    }

    @Test
    public void removeAllRemovesBothSideMaps() {
        Graph g = graph(0, 0, 100, 0);
        edge(g, 0, 1);
        PortConstraints m = new PortConstraints();
        // A first run with default options gives the only edge source side 4. The second run, with
        // REMOVE_ALL set, must drop both side maps entirely rather than just clear entries.
        m.start(g);
        assertEquals(SideSpec.of((byte) 4, false),
                ((Property) g.getDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY)).get(edgeAt(g, 0)));
        m.getLoader().set(PortConstraints.REMOVE_ALL_KEY, true);
        m.start(g);
        assertNull(g.getDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY));
        assertNull(g.getDataProvider(PortSideKeys.TARGET_SIDE_MAP_KEY));
    }

    @Test
    public void aRouterThatThrowsLeavesNoProviderBehind() {
        // Each module runs on a graph that throws from the edge realizer lookup, so it fails
        // partway through. Afterwards its scope provider must be gone, or for the last module, put
        // back to the value set beforehand.
        Object old = "old";
        AbstractAlgorithm[] modules = {new ChannelEdgeRouter(), new PolylineEdgeRouter(), new OrganicEdgeRouter(),
                new ParallelEdgesSetting()};
        modules[0].getLoader().set(ChannelEdgeRouter.SCOPE_KEY, ChannelEdgeRouter.SCOPE_AT_SELECTED_NODES_ID);
        modules[1].getLoader().set(PolylineEdgeRouter.SCOPE_OPTION, PolylineEdgeRouter.SCOPE_SELECTED_EDGES_VALUE);
        modules[2].getLoader().set("SELECTION_ONLY", true);
        modules[2].getLoader().set("ROUTE_ONLY_NECESSARY", false);
        modules[3].getLoader().set(ParallelEdgesSetting.SCOPE_KEY, ParallelEdgesSetting.SELECTED_EDGES_VALUE);
        // keys[i] is the provider key that modules[i] registers for its scope, matched by
        // position.
        Object[] keys = {LayoutContext.AFFECTED_EDGES_KEY, bM.c_2, OrganicRouter.AFFECTED_EDGES_KEY, GraphProperties.SCOPE_DP_KEY};
        for (int i = 0; i < modules.length; i++) {
            // Only getRealizer for edges is overridden, so node setup in selected() still works
            // and the failure comes once a module reads an edge realizer.
            Graph g = selected(new Graph() {
                public EdgeRealizer getRealizer(Segment e) {
                    throw new IllegalStateException("router fails");
                }
            });
            g.setSelected(edge(g, 1, 2), true);
            // Only the last case starts with a provider already present, to check that restore
            // puts back the old value instead of removing the key.
            if (i == 3) {
                g.addDataProvider(keys[i], old);
            }
            try {
                // The IllegalStateException must reach the caller; fail() catches a run that
                // completes instead.
                modules[i].start(g);
                fail();
            } catch (IllegalStateException expected) {
            }
            assertEquals(i == 3 ? old : null, g.getDataProvider(keys[i]));
            assertNull(g.getDataProvider(bM.b));
        }
    }

    @Test
    public void balloonOnTheSelectionMovesOnlySelectedNodes() {
        // Six nodes as x, y pairs: a hub at the origin and five leaves nearby, each joined to the
        // hub by the loop below.
        double[] xy = {0, 0, 10, 0, 0, 10, 10, 10, 20, 0, 0, 20};
        Graph g = graph(xy);
        for (int i = 1; i < 6; i++) {
            edge(g, 0, i);
        }
        g.setSelected(node(g, 2), true);
        g.setSelected(node(g, 4), true);
        BalloonLayouter m = new BalloonLayouter();
        // Only the selected leaves 2 and 4 may move; every other node must keep its given centre.
        m.getLoader().set(BalloonLayouter.ACT_ON_SELECTION_ONLY_KEY, true);
        m.start(g);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 2 || i == 4, !center(g, i).equals(new Point2D.Double(xy[2 * i], xy[2 * i + 1])));
        }
        assertNull(g.getDataProvider(bM.b));
        assertNull(g.getDataProvider(bM.c_2));

        // the stage's selection pass lines up the ends of the selected edge 1-2 alone
        al layoutGraph = new al();
        // The same three-node fixture, built on an al graph and passed directly to the stage's
        // selection pass.
        selected(layoutGraph);
        // Node 1 moves from (100, 0) onto node 0, and node 2 moves from (0, 100) to (40, 0). The
        // pass must remove its selectionDPKey provider when it ends.
        new SelectionDpLayout(true).doLayout(layoutGraph);
        assertEquals(new Point2D.Double(0, 0), center(layoutGraph, 0));
        assertEquals(new Point2D.Double(0, 0), center(layoutGraph, 1));
        assertEquals(new Point2D.Double(40, 0), center(layoutGraph, 2));
        assertNull(layoutGraph.getDataProvider("selectionDPKey"));
    }

    @Test
    public void tagAttributesEndAtAnUnquotedOrMissingValue() {
        // The tokenizer returns delimiters as tokens, so the parser sees quotes, equals signs and
        // spaces. The quoted x keeps its inner space, while a, whose value is unquoted (b) or
        // missing, is dropped in both tags.
        for (String tag : new String[] {"<tag x=\"1 2\" a=b> <more>", "<tag x=\"1 2\" a=> <more>"}) {
            Properties props = PropertyTokenParser.readProperties(new StringTokenizer(tag, "<>=\" ", true), "tag");
            assertEquals("1 2", props.getProperty("x"));
            assertNull(props.getProperty("a"));
        }
    }

    /** Grid routes keep every segment axis-parallel; a sketch side takes the node's size into account. */
    @Test
    public void gridRoutesAndSketchSides() {
        // Two channel routers with grid routing on, the second using the shortest path finder,
        // plus a polyline router with the grid on and polyline segments off. Every route must come
        // out axis-parallel.
        AbstractAlgorithm[] routers = {new ChannelEdgeRouter(), new ChannelEdgeRouter(), new PolylineEdgeRouter()};
        routers[0].getLoader().set(ChannelEdgeRouter.ACTIVATE_GRID_ROUTING_KEY, true);
        routers[1].getLoader().set(ChannelEdgeRouter.ACTIVATE_GRID_ROUTING_KEY, true);
        routers[1].getLoader().set(ChannelEdgeRouter.PATHFINDER_KEY, ChannelEdgeRouter.SHORTEST_PATH_FINDER_ID);
        routers[2].getLoader().set("GRID_ENABLED", true);
        routers[2].getLoader().set("ENABLE_POLYLINE_ROUTING", false);
        for (AbstractAlgorithm router : routers) {
            // Nodes at (3, 7) and (148, 96) are neither on a shared row nor a shared column, so
            // straight edges would be diagonal; the two opposite edges 0-1 and 1-0 are both
            // routed.
            Graph g = graph(3, 7, 148, 96);
            edge(g, 0, 1);
            edge(g, 1, 0);
            router.start(g);
            for (int e = 0; e < 2; e++) {
                List<Point2D> p = g.getRealizer(edgeAt(g, e)).getPoints();
                // Each consecutive pair of points must share either x or y.
                for (int i = 1; i < p.size(); i++) {
                    assertTrue(p.get(i).getX() == p.get(i - 1).getX() || p.get(i).getY() == p.get(i - 1).getY());
                }
            }
        }

        // Node 0 is reframed to span x from -100 to 100 around the origin, so node 1 at (80, 40)
        // falls inside its width. The expected source side is 2, where the horizontal neighbour in
        // the REMOVE_ALL test got 4.
        Graph g = graph(0, 0, 80, 40);
        g.getRealizer(node(g, 0)).setFrame(-100, -10, 200, 20);
        edge(g, 0, 1);
        new PortConstraints().start(g);
        assertEquals(SideSpec.of((byte) 2, false),
                ((Property) g.getDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY)).get(edgeAt(g, 0)));
    }
}
