package app.balloon;

import app.editor.DependencyRegistry;
import app.editor.OptionGroup;
import app.editor.OptionItem;
import app.editor.OptionStorage;
import a.f.bM;
import a.f.j.a.aE;
import a.f.j.a.ak;
import a.f.j.a.bU;
import a.f.j.a.bf;
import app.table.EdgeSelections;
import app.table.Graph;

/**
 * Module that configures the polyline edge router from its options and runs it on the current graph.
 */
public class PolylineEdgeRouter extends AbstractAlgorithm {
  /**
   * Passed to the superclass as the module name, which createOptions reads back through getName().
   */
  private static final String ROUTER_ID = "POLYLINE_EDGE_ROUTER";

  // ===================================================================================================================
  // Named String Constants

  /**
   * The name of the section for the general layout options.
   */
  protected static final String LAYOUT_OPTION                         = "LAYOUT";

  /**
   * The name of the option that determines which edges are handled.
   */
  protected static final String           SCOPE_OPTION                        = "SCOPE";
  protected static final String           SCOPE_ALL_EDGES_VALUE               = "SCOPE_ALL_EDGES";
  protected static final String           SCOPE_SELECTED_EDGES_VALUE          = "SCOPE_SELECTED_EDGES";
  protected static final String           SCOPE_EDGES_AT_SELECTED_NODES_VALUE = "SCOPE_EDGES_AT_SELECTED_NODES";

  /**
   * The name of the option that determines the optimization strategy.
   */
  protected static final String           STRATEGY_OPTION                    = "OPTIMIZATION_STRATEGY";
  protected static final String           STRATEGY_BALANCED_VALUE            = "STRATEGY_BALANCED";
  protected static final String           STRATEGY_MINIMIZE_BENDS_VALUE      = "STRATEGY_MINIMIZE_BENDS";
  protected static final String           STRATEGY_MINIMIZE_CROSSINGS_VALUE
      = "STRATEGY_MINIMIZE_CROSSINGS";


  /**
   * The name of the option that determines the monotonic restriction of the routed edges.
   */
  protected static final String           MONOTONIC_OPTION             = "MONOTONIC_RESTRICTION";
  protected static final String           MONOTONIC_NONE_VALUE         = "MONOTONIC_NONE";
  protected static final String           MONOTONIC_HORIZONTAL_VALUE   = "MONOTONIC_HORIZONTAL";
  protected static final String           MONOTONIC_VERTICAL_VALUE     = "MONOTONIC_VERTICAL";
  protected static final String           MONOTONIC_BOTH_VALUE         = "MONOTONIC_BOTH";

  /**
   * The name of the option group for minimal distances.
   */
  protected static final String           MINIMAL_DISTANCES_GROUP = "MINIMAL_DISTANCES";

  /**
   * The name of the option that determines the minimal distance between edges.
   */
  protected static final String           MINIMAL_EDGE_TO_EDGE_DISTANCE   = "MINIMAL_EDGE_TO_EDGE_DISTANCE";
  protected static final String           NODE_TO_EDGE_DISTANCE_OPTION    = "MINIMAL_NODE_TO_EDGE_DISTANCE";
  protected static final String           NODE_CORNER_DISTANCE_OPTION     = "MINIMAL_NODE_CORNER_DISTANCE";
  protected static final String           FIRST_SEGMENT_LENGTH_OPTION     = "MINIMAL_FIRST_SEGMENT_LENGTH";
  protected static final String           LAST_SEGMENT_LENGTH_OPTION      = "MINIMAL_LAST_SEGMENT_LENGTH";


  protected static final String           GRID_SETTINGS_GROUP = "GRID_SETTINGS";
  protected static final String           GRID_ENABLED_OPTION = "GRID_ENABLED";
  protected static final String           GRID_SPACING_OPTION = "GRID_SPACING";

  /**
   * The name of the option that determines whether or not the labels of nodes are considered
   * during routing.
   */
  protected static final String           CONSIDER_NODE_LABELS_OPTION      = "CONSIDER_NODE_LABELS";

  /**
   * The name of the option that determines whether or not the labels of edges are considered
   * during routing.
   */
  protected static final String           CONSIDER_EDGE_LABELS_OPTION      = "CONSIDER_EDGE_LABELS";

  /**
   * The name of the option that specifies whether reroutings of an edge are permitted.
   */
  protected static final String           ENABLE_REROUTING_OPTION          = "ENABLE_REROUTING";
  /**
   * The name of the option that determines the maximal runtime for the routing algorithm.
   */
  protected static final String           MAXIMAL_DURATION_OPTION          = "MAXIMAL_DURATION";

  // ===================================================================================================================
  // Options for Polyline Edges

  protected static final String           POLYLINE_ROUTING_GROUP            = "POLYLINE_ROUTING";

  /**
   * The name of the option that specifies whether polyline routing is enabled.
   */
  protected static final String           ENABLE_POLYLINE_ROUTING_OPTION    = "ENABLE_POLYLINE_ROUTING";

  /**
   * The name of the option that specifies the preferred minimal length of a polyline segment.
   */
  protected static final String    PREFERRED_SEGMENT_LENGTH_OPTION = "PREFERRED_POLYLINE_SEGMENT_LENGTH";


  /**
   * Set only when prepareGraph registered the edge provider itself, so restoreGraph never removes
   * a provider that was already on the graph.
   */
  private boolean edgeSelectionRegistered;
  /**
   * Same rule as the edge flag, for the node selection provider.
   */
  private boolean nodeSelectionRegistered;


  // ===================================================================================================================
  // Constructor(s)

  /**
   * Creates a new instance of <code>PolylineEdgeRouter</code>.
   */
  public PolylineEdgeRouter() {
    super(ROUTER_ID);
    setSelectionAware(true);
  }


  @Override
  protected OptionStorage createOptions() {
    OptionStorage result = new OptionStorage(getName());
    DependencyRegistry supporter = new DependencyRegistry(result);
    bf router = new bf();
    ak settings = router.f();
    aE grid = router.h();

    // This literal must equal LAYOUT_OPTION.
    result.addSection("LAYOUT");

    // A router scope of 0 maps to index 0 (all edges). Any other router scope maps to index 1
    // (selected edges), so the default never shows edges at selected nodes.
    int scopeDefault = router.j() == 0 ? 0 : 1;
    // The literal must equal SCOPE_OPTION, because prepareGraph, restoreGraph and configure look
    // the scope up under that constant.
    result.addEnum("SCOPE", new String[]{SCOPE_ALL_EDGES_VALUE, SCOPE_SELECTED_EDGES_VALUE, SCOPE_EDGES_AT_SELECTED_NODES_VALUE}, scopeDefault);

    result.addEnum("OPTIMIZATION_STRATEGY", new String[]{STRATEGY_BALANCED_VALUE, STRATEGY_MINIMIZE_BENDS_VALUE, STRATEGY_MINIMIZE_CROSSINGS_VALUE}, 0);

    result.addEnum("MONOTONIC_RESTRICTION", new String[]{MONOTONIC_NONE_VALUE, MONOTONIC_HORIZONTAL_VALUE, MONOTONIC_VERTICAL_VALUE, MONOTONIC_BOTH_VALUE}, settings.b());

    OptionGroup distances = new OptionGroup();
    distances.setAttribute("OptionGroup.title", MINIMAL_DISTANCES_GROUP);
    distances.addItem(result.addDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE, settings.c()));
    distances.addItem(result.addDouble(NODE_TO_EDGE_DISTANCE_OPTION, router.a_4()));
    distances.addItem(result.addDouble(NODE_CORNER_DISTANCE_OPTION, settings.g()));
    distances.addItem(result.addDouble(FIRST_SEGMENT_LENGTH_OPTION, settings.d()));
    distances.addItem(result.addDouble(LAST_SEGMENT_LENGTH_OPTION, settings.e()));

    OptionGroup gridOptions = new OptionGroup();
    gridOptions.setAttribute("OptionGroup.title", GRID_SETTINGS_GROUP);
    OptionItem gridOption = gridOptions.addItem(result.addBool(GRID_ENABLED_OPTION, grid != null));
    // Falls back to a spacing of 10.0 when the router has no grid. This default still applies if
    // the user enables the grid later.
    OptionItem gridSpacingOption = gridOptions.addItem(result.addDouble(GRID_SPACING_OPTION, grid != null ? grid.c() : 10.0));

    // Ties the spacing option to the grid toggle being TRUE.
    supporter.addDependency(gridOption, Boolean.TRUE, gridSpacingOption);

    result.addBool(CONSIDER_NODE_LABELS_OPTION, router.c());
    result.addBool(CONSIDER_EDGE_LABELS_OPTION, router.q());

    result.addBool(ENABLE_REROUTING_OPTION, router.e());

    // A default of 0 means unlimited; configure turns it into Long.MAX_VALUE.
    result.addInt(MAXIMAL_DURATION_OPTION, 0);

    // Polyline edge options
    result.addSection(POLYLINE_ROUTING_GROUP);
    OptionItem enablePolylineRouting = result.addBool(ENABLE_POLYLINE_ROUTING_OPTION, true);
    OptionItem preferredPolylineSegmentLength = result.addDouble(PREFERRED_SEGMENT_LENGTH_OPTION, router.w());
    // Ties the segment length option to polyline routing being enabled.
    supporter.addDependency(enablePolylineRouting, Boolean.TRUE, preferredPolylineSegmentLength);

    return result;
  }


  @Override
  protected void doLayout() {
    bf router = new bf();

    // Configure the router using the current settings.
    OptionStorage options = getLoader();
    configure(router, options);

    Graph g = getContext();
    // The providers must be registered before the layouter runs.
    prepareGraph(g, options);

    // The finally block removes the providers registered above even if the layout throws.
    try {
      // Do the layout.
      launchLayouter(router);
    } finally {
      restoreGraph(g, options);
    }
  }

  /**
   * Registers the selection data provider required by the chosen scope, unless the graph already has one.
   */
  protected void prepareGraph(Graph graph, OptionStorage settings) {
    // A provider is added only when the graph has none under this key.
    if (SCOPE_SELECTED_EDGES_VALUE.equals(settings.getString(SCOPE_OPTION))) {
      edgeSelectionRegistered = graph.getDataProvider(bM.c_2) == null;
      if (edgeSelectionRegistered) {
        graph.addDataProvider(bM.c_2, EdgeSelections.selection(graph));
      }
    }
    if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(settings.getString(SCOPE_OPTION))) {
      nodeSelectionRegistered = graph.getDataProvider(bM.b) == null;
      if (nodeSelectionRegistered) {
        graph.addDataProvider(bM.b, EdgeSelections.selection(graph));
      }
    }
  }

  /**
   * Removes the selection data provider registered by {@link #prepareGraph(Graph, OptionStorage)}.
   */
  protected void restoreGraph(Graph graph, OptionStorage settings) {
    // Reads the scope again, so the options must not change between prepareGraph and restoreGraph.
    // If they do, the provider stays and the flag stays set.
    if (SCOPE_SELECTED_EDGES_VALUE.equals(settings.getString(SCOPE_OPTION))) {
      if (edgeSelectionRegistered) {
        edgeSelectionRegistered = false;
        graph.removeDataProvider(bM.c_2);
      }
    }
    if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(settings.getString(SCOPE_OPTION))) {
      if (nodeSelectionRegistered) {
        nodeSelectionRegistered = false;
        graph.removeDataProvider(bM.b);
      }
    }
  }


  /**
   * Uses the specified settings to configure the <code>router</code>.
   */
  protected void configure(bf router, OptionStorage settings) {
    // Edge routing scope
    String edgeRoutingScope = settings.getString(SCOPE_OPTION);
    // Scope codes: edges at selected nodes is 4, all edges is 0, and anything else, including
    // selected edges, is 2.
    if (SCOPE_EDGES_AT_SELECTED_NODES_VALUE.equals(edgeRoutingScope)) {
      router.a((byte) 4);
    } else if (SCOPE_ALL_EDGES_VALUE.equals(edgeRoutingScope)) {
      router.a((byte) 0);
    } else {
      router.a((byte) 2);
    }

    ak settings1 = router.f();

    // Optimization strategy
    String optimizationStrategy = settings.getString(STRATEGY_OPTION);
    bU c;

    // All three strategies keep the first weight at 3.0 and change only the second: balanced 1.0,
    // minimize bends 0.0, minimize crossings 5.0.
    c = settings1.f();
    if (optimizationStrategy.equals(STRATEGY_BALANCED_VALUE)) {
      c.p(3.0);
      c.b(1.0);
    } else if (optimizationStrategy.equals(STRATEGY_MINIMIZE_BENDS_VALUE)) {
      c.p(3.0);
      c.b(0.0);
    } else {
      c.p(3.0);
      c.b(5.0);
    }


    // Monotonic restriction setting.
    String monotonicRestriction = settings.getString(MONOTONIC_OPTION);
    // Codes: both is 3, horizontal is 2, vertical is 1, and any other value is 0.
    if (monotonicRestriction.equals(MONOTONIC_BOTH_VALUE)) {
      settings1.a((byte) 3);
    } else if (monotonicRestriction.equals(MONOTONIC_HORIZONTAL_VALUE)) {
      settings1.a((byte) 2);
    } else if (monotonicRestriction.equals(MONOTONIC_VERTICAL_VALUE)) {
      settings1.a((byte) 1);
    } else {
      settings1.a((byte) 0);
    }

    // Base options for distances.
    settings1.a(settings.getDouble(MINIMAL_EDGE_TO_EDGE_DISTANCE));

    // Set on the router rather than on settings1, matching where createOptions reads its default
    // (router.a_4()).
    router.c(settings.getDouble(NODE_TO_EDGE_DISTANCE_OPTION));
    settings1.c(settings.getDouble(NODE_CORNER_DISTANCE_OPTION));
    settings1.d(settings.getDouble(FIRST_SEGMENT_LENGTH_OPTION));
    settings1.b(settings.getDouble(LAST_SEGMENT_LENGTH_OPTION));

    // Grid.
    if (settings.getBool(GRID_ENABLED_OPTION)) {
      double spacing = settings.getDouble(GRID_SPACING_OPTION);
      // The grid origin is always (0, 0); only the spacing comes from the options.
      router.a(new aE(0.0, 0.0, spacing));
    } else {
      // Null turns the grid off. createOptions derives the grid toggle from whether this is null.
      router.a((aE) null);
    }

    // Determine whether to respect the labels of nodes.
    router.d(settings.getBool(CONSIDER_NODE_LABELS_OPTION));

    // Determine whether to respect the labels of edges.
    router.b(settings.getBool(CONSIDER_EDGE_LABELS_OPTION));

    // Enable or disable rerouting.
    router.c(settings.getBool(ENABLE_REROUTING_OPTION));

    router.a(settings.getBool(ENABLE_POLYLINE_ROUTING_OPTION));
    router.b(settings.getDouble(PREFERRED_SEGMENT_LENGTH_OPTION));

    // Setup maximal duration
    int maximalDuration = settings.getInt(MAXIMAL_DURATION_OPTION);
    // Zero means no limit and is passed as Long.MAX_VALUE.
    if (maximalDuration == 0) {
      router.a(Long.MAX_VALUE);
    } else {
      // Multiplies by 1000, so an option value of 30 becomes 30000.
      router.a(maximalDuration * 1000);
    }
  }
}
