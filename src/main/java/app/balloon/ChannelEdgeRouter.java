/*
 * Builds the editable options for routing edges with one of two orthogonal routers, then runs a
 * routing layout with them. createOptions takes its starting values from whatever routing strategy
 * a fresh LayoutContext holds. It also ties grid spacing to the grid switch and ties the three
 * cost fields to the pattern path finder. doLayout turns the stored options into a router and a
 * RoutingConfig through configureRouter. Before launching the layouter it puts an affected-edges
 * provider on the graph under LayoutContext.AFFECTED_EDGES_KEY, and it removes that provider in a
 * finally block afterward. The scopeListenerInstalled flag carries over from install to uninstall,
 * so only a provider added here is removed.
 */
package app.balloon;

import app.editor.DependencyRegistry;
import app.editor.DoubleValueKeys;
import app.editor.OptionGroup;
import app.editor.OptionItem;
import app.editor.OptionStorage;
import app.routing.RoutingStrategy;
import app.routing.layout.LayoutContext;
import app.routing.layout.PatternPathRouter;
import app.routing.layout.RoutingConfig;
import app.routing.layout.ShortestPathRouter;
import app.table.EdgeSelections;
import app.table.Graph;

public class ChannelEdgeRouter extends AbstractAlgorithm {

    protected static final String CHANNEL_EDGE_ROUTER_ID = "CHANNEL_EDGE_ROUTER";

    protected static final String LAYOUT_OPTIONS_KEY = "LAYOUT_OPTIONS";
    protected static final String PATHFINDER_KEY = "PATHFINDER";
    protected static final String PATTERN_PATH_FINDER_ID = "ORTHOGONAL_PATTERN_PATH_FINDER";
    protected static final String SHORTEST_PATH_FINDER_ID = "ORTHOGONAL_SHORTESTPATH_PATH_FINDER";
    protected static final String SCOPE_KEY = "SCOPE";
    protected static final String SCOPE_ALL_EDGES_ID = "SCOPE_ALL_EDGES";
    protected static final String SCOPE_SELECTED_EDGES_ID = "SCOPE_SELECTED_EDGES";
    protected static final String SCOPE_AT_SELECTED_NODES_ID = "SCOPE_AT_SELECTED_NODES";
    protected static final String MINIMUM_DISTANCE_KEY = "MINIMUM_DISTANCE";
    protected static final String ACTIVATE_GRID_ROUTING_KEY = "ACTIVATE_GRID_ROUTING";
    protected static final String GRID_SPACING_KEY = "GRID_SPACING";
    protected static final String COST_KEY = "COST";
    protected static final String BEND_COST_FACTOR_KEY = "BEND_COST_FACTOR";
    protected static final String EDGE_CROSSING_COST_KEY = "EDGE_CROSSING_COST";
    protected static final String NODE_CROSSING_COST_KEY = "NODE_CROSSING_COST";

    
    /**
     * Set by installScopeListener when it added the affected-edges provider itself, and read and
     * cleared by uninstallScopeListener; a provider the graph already had is therefore never
     * removed.
     */
    private boolean scopeListenerInstalled;

    public ChannelEdgeRouter() {
        super (CHANNEL_EDGE_ROUTER_ID);
        setSelectionAware(true);
    }

    /**
     * Builds two groups (layout, cost) whose items are all registered in one OptionStorage, and
     * wires the dependencies that make items depend on other items' values.
     */
    protected OptionStorage createOptions() {
        OptionStorage options = new OptionStorage(getName());
        DependencyRegistry dependencyRegistry = new DependencyRegistry(options);
        LayoutContext context = new LayoutContext();

        double minDistance, gridSpacing, costFactor, eCost, nCost;
        boolean grid;

        // Defaults depend on the current strategy. A ShortestPathRouter supplies distance, grid
        // switch and spacing, but the costs are fixed at 1.0, 5.0 and 50.0. With neither router
        // type, all six values are constants, and the node crossing cost is 20.0 rather than 50.0.
        if (context.getRoutingStrategy() instanceof PatternPathRouter) {
            PatternPathRouter router = (PatternPathRouter) context.getRoutingStrategy();
            minDistance = router.getMinimumDistance();
            grid = router.isGridRoutingEnabled();
            gridSpacing = router.getGridSpacing();
            costFactor = router.getBendCostFactor();
            eCost = router.getEdgeCrossingCost();
            nCost = router.getNodeCrossingCost();
        } else if (context.getRoutingStrategy() instanceof ShortestPathRouter) {
            ShortestPathRouter router = (ShortestPathRouter) context.getRoutingStrategy();
            minDistance = router.getMinimumDistance();
            grid = router.isGridRoutingEnabled();
            gridSpacing = router.getGridSpacing();
            costFactor = 1.0;
            eCost = 5.0;
            nCost = 50.0;
        } else {
            minDistance = 10.0;
            grid = true;
            gridSpacing = 20.0;
            costFactor = 1.0;
            eCost = 5.0;
            nCost = 20.0;
        }

        // Becomes the enum's initial index: 1 (shortest path) only for a ShortestPathRouter; a
        // PatternPathRouter or any other strategy preselects index 0, the pattern finder.
        boolean selectedPathfinder = context.getRoutingStrategy() instanceof ShortestPathRouter;

        OptionGroup options_Layout = new OptionGroup();
        options_Layout.setAttribute("OptionGroup.title", LAYOUT_OPTIONS_KEY);

        OptionItem option_Pathfinder = options_Layout.addItem(options.addEnum(PATHFINDER_KEY,
                new String[] {PATTERN_PATH_FINDER_ID, SHORTEST_PATH_FINDER_ID}, selectedPathfinder ? 1 : 0));

        options_Layout.addItem(options.addEnum(SCOPE_KEY,
                new String[] {SCOPE_ALL_EDGES_ID, SCOPE_SELECTED_EDGES_ID, SCOPE_AT_SELECTED_NODES_ID}, 0));

        OptionItem option_MinimumDistance = options_Layout.addItem(options.addDouble(MINIMUM_DISTANCE_KEY,
                minDistance));
        // The lower bound of 4 is set only when the shortest-path finder is preselected at
        // creation; it is not updated if the user later switches finders.
        if (selectedPathfinder) {
            option_MinimumDistance.setAttribute(DoubleValueKeys.MIN_VALUE, new Double(4));
        }

        OptionItem option_ActivateGrid = options_Layout.addItem(
                options.addBool(ACTIVATE_GRID_ROUTING_KEY, grid));
        OptionItem option_GridSpacing = options_Layout.addItem(options
                .addDouble(GRID_SPACING_KEY, gridSpacing));
        // Spacing has a lower bound of 2 whichever finder is chosen.
        option_GridSpacing.setAttribute(DoubleValueKeys.MIN_VALUE, new Double(2));
        // Grid spacing depends on the grid switch being Boolean.TRUE.
        dependencyRegistry.addDependency(option_ActivateGrid, Boolean.TRUE,
                option_GridSpacing);

        OptionGroup options_Cost = new OptionGroup();
        options_Cost.setAttribute("OptionGroup.title", COST_KEY);
        OptionItem option_BendCostFactor = options_Cost.addItem(options.addDouble(
                BEND_COST_FACTOR_KEY, costFactor));
        OptionItem option_EdgeCrossingCost = options_Cost.addItem(options.addDouble(
                EDGE_CROSSING_COST_KEY, eCost));
        OptionItem option_NodeCrossingCost = options_Cost.addItem(options.addDouble(
                NODE_CROSSING_COST_KEY, nCost));

        // The three cost items depend on the pattern finder being selected, yet
        // configureShortestPathRouter still reads the edge crossing value.
        dependencyRegistry.addDependency(option_Pathfinder,
                PATTERN_PATH_FINDER_ID, option_BendCostFactor);
        dependencyRegistry.addDependency(option_Pathfinder,
                PATTERN_PATH_FINDER_ID, option_EdgeCrossingCost);
        dependencyRegistry.addDependency(option_Pathfinder,
                PATTERN_PATH_FINDER_ID, option_NodeCrossingCost);

        return options;
    }

    /**
     * Order matters: the router and config are set on the context first, then the scope provider
     * is installed so it is present while launchLayouter runs. The finally block removes it even
     * if launching throws.
     */
    protected void doLayout() {
        LayoutContext context = new LayoutContext();

        OptionStorage optionStorage = getLoader();

        configureRouter(context, optionStorage);

        Graph graph = getContext();

        installScopeListener(graph, optionStorage);

        try {
            launchLayouter(context);
        } finally {
            uninstallScopeListener(graph, optionStorage);
        }

    }


    /**
     * Maps the scope option to a provider. All edges and selected-nodes scopes get listener
     * objects built here, the selected-edges scope reuses the graph's edge selection, and any
     * value other than the first two falls to the at-selected-nodes listener.
     */
    protected void installScopeListener(Graph graph, OptionStorage optionStorage) {
        // Only install a scope provider if the graph does not already have one.
        scopeListenerInstalled = graph.getDataProvider(LayoutContext.AFFECTED_EDGES_KEY) == null;

        if (scopeListenerInstalled) {
            if (optionStorage.getString(SCOPE_KEY).equals(SCOPE_ALL_EDGES_ID)) {
                graph.addDataProvider(LayoutContext.AFFECTED_EDGES_KEY,
                        new ScopeAllEdgesListener(this));
            } else if (optionStorage.getString(SCOPE_KEY).equals(SCOPE_SELECTED_EDGES_ID)) {
                graph.addDataProvider(LayoutContext.AFFECTED_EDGES_KEY,
                        EdgeSelections.selection(graph));
            } else {
                graph.addDataProvider(LayoutContext.AFFECTED_EDGES_KEY,
                        new ScopeAtSelectedNodesListener(this, graph));
            }
        }
    }

    /**
     * The optionStorage argument is not used here. Clearing the flag first makes a repeated call
     * do nothing.
     */
    protected void uninstallScopeListener(Graph graph, OptionStorage optionStorage) {
        if (scopeListenerInstalled)
        {
            scopeListenerInstalled = false;
            graph.removeDataProvider(LayoutContext.AFFECTED_EDGES_KEY);
        }
    }

    /**
     * The PATHFINDER value chooses the router, matched against the pattern id and otherwise
     * falling to shortest path. Distance, grid switch and spacing are written both onto the router
     * and onto a separate RoutingConfig stored in the context.
     */
    protected void configureRouter(LayoutContext context, OptionStorage optionStorage) {
        RoutingStrategy routingStrategy;

        // Any pathfinder string other than the pattern id, including the shortest-path id, selects
        // ShortestPathRouter.
        if (optionStorage.getString(PATHFINDER_KEY).equals(PATTERN_PATH_FINDER_ID)) {
            PatternPathRouter patternPathRouter = new PatternPathRouter();
            configurePatternPathRouter(patternPathRouter, optionStorage);
            routingStrategy = patternPathRouter;
        } else {
            ShortestPathRouter shortestPathRouter = new ShortestPathRouter();
            configureShortestPathRouter(shortestPathRouter, optionStorage);
            routingStrategy = shortestPathRouter;
        }
        context.setRoutingStrategy(routingStrategy);

        RoutingConfig config = new RoutingConfig();
        // The config uses the same key that installScopeListener fills, so both read one provider.
        config.setAffectedEdgesKey(LayoutContext.AFFECTED_EDGES_KEY);
        config.setMinimumDistance(optionStorage.getDouble(MINIMUM_DISTANCE_KEY));
        config.setGridRoutingEnabled(optionStorage.getBool(ACTIVATE_GRID_ROUTING_KEY));
        config.setGridSpacing(optionStorage.getDouble(GRID_SPACING_KEY));
        context.setRoutingConfig(config);
    }

    /**
     * Only edge crossing cost is passed as a cost; bend and node crossing costs are not applied to
     * this router.
     */
    private void configureShortestPathRouter(
            ShortestPathRouter shortestPathRouter, OptionStorage optionStorage) {
        shortestPathRouter.setAffectedEdgesKey(LayoutContext.AFFECTED_EDGES_KEY);
        shortestPathRouter.setMinimumDistance((int) optionStorage
                .getDouble(MINIMUM_DISTANCE_KEY));
        shortestPathRouter
        .setGridRoutingEnabled(optionStorage
                .getBool(ACTIVATE_GRID_ROUTING_KEY));
        shortestPathRouter.setGridSpacing((int) optionStorage
                .getDouble(GRID_SPACING_KEY));
        shortestPathRouter.setEdgeCrossingCost(
                optionStorage.getDouble(EDGE_CROSSING_COST_KEY));
    }

    /**
     * Unlike the shortest-path setup, distance and spacing are passed as doubles without
     * truncation, and all three cost values are applied.
     */
    private void configurePatternPathRouter(
            PatternPathRouter patternPathRouter, OptionStorage optionStorage) {
        patternPathRouter.setAffectedEdgesKey(LayoutContext.AFFECTED_EDGES_KEY);
        patternPathRouter.setMinimumDistance(
                optionStorage.getDouble(MINIMUM_DISTANCE_KEY));
        patternPathRouter
        .setGridRoutingEnabled(optionStorage
                .getBool(ACTIVATE_GRID_ROUTING_KEY));
        patternPathRouter.setGridSpacing(
                optionStorage.getDouble(GRID_SPACING_KEY));
        patternPathRouter.setBendCostFactor(
                optionStorage.getDouble(BEND_COST_FACTOR_KEY));
        patternPathRouter
        .setEdgeCrossingCost(
                optionStorage
                        .getDouble(EDGE_CROSSING_COST_KEY));
        patternPathRouter
        .setNodeCrossingCost(
                optionStorage
                        .getDouble(NODE_CROSSING_COST_KEY));
        // The additional factor is fixed at 0.0 here and has no matching option in createOptions.
        patternPathRouter.setAdditionalFactor(0.0);
    }

}
