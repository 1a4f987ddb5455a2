package app.balloon;

import app.model.Property;
import app.editor.OptionGroup;
import app.editor.OptionStorage;
import app.layout.LayouterSequence;
import app.layout.PartialRouterStage;
import app.layout.StageSequence;
import app.layout.router.OrganicRouter;
import app.layout.run.LayoutJob;
import app.layout.stage.OverlapRemovalStage;
import app.table.EdgeSelections;
import app.table.Graph;

/**
 * Layout module that routes the edges of a graph with an organic edge router.
 */
public class OrganicEdgeRouter extends AbstractAlgorithm {
     protected static final String ALGORITHM_ID = "ORGANIC_EDGE_ROUTER";

     protected static final String layoutOptionsGroup = "LAYOUT_OPTIONS";
     protected static final String selectionOnly = "SELECTION_ONLY";
     protected static final String minimalNodeDistance = "MINIMAL_NODE_DISTANCE";
     protected static final String useBends = "USE_BENDS";
     protected static final String routeOnlyNecessary = "ROUTE_ONLY_NECESSARY";

     // options to control node relocation
     protected static final String allowMovingNodes = "ALLOW_MOVING_NODES";

     /**
     * This constructor calls the super class with the algorithm id.
     */
    public OrganicEdgeRouter() {
        super( ALGORITHM_ID );
    }

    /**
     * Creates the options for this algorithm.
     * @return Returns an options object.
     */
    protected OptionStorage createOptions() {
        OptionStorage options = new OptionStorage( getName( ) );

        // get default menu option values from the algorithm
        OrganicRouter router = new OrganicRouter();

        OptionGroup group = new OptionGroup();
        group.setAttribute( "OptionGroup.title", layoutOptionsGroup );

        group.addItem( options.addBool( selectionOnly, false ) );
        // The router's default distance is cast to int and offered in the range 10 to 300.
        group.addItem( options.addInt( minimalNodeDistance, (int)router.getMinimalNodeDistance(), 10, 300 ) );
        group.addItem( options.addBool( useBends, router.isUsingBends() ) );
        // The option is the inverse of the router's routing-all flag, so its default is the
        // negation of the router's default.
        group.addItem( options.addBool( routeOnlyNecessary, !router.isRoutingAll() ) );

        // options to control node relocation
        group.addItem( options.addBool( allowMovingNodes, false ) );

        return options;
    }

    /**
     * This method gets called from the framework when the actual layout
     * should take place.
     */
    protected void doLayout() {

        OrganicRouter router = new OrganicRouter();
        OptionStorage options = getLoader();

        // apply the specified options
        applyOptions(  router, options );

        // create the layouter and configure it
        LayouterSequence  layouter = new LayouterSequence();

        // optionally let nodes be moved before the edges are routed
        if( options.getBool(allowMovingNodes) ) {
            StageSequence nodeMover = new StageSequence();
            nodeMover.addStage( router.createNodeStage() );
            nodeMover.addStage(new OverlapRemovalStage(0.0));
            // The node mover is appended first, so nodes are relocated and overlaps removed before
            // any edge is routed.
            layouter.append( nodeMover );
        }


        // configure the edge router
        if ( router.isUsingBends() )
        {
            PartialRouterStage edgeResorter = new PartialRouterStage();
            edgeResorter.setAffectedEdgesKey( OrganicRouter.AFFECTED_EDGES_KEY );
            edgeResorter.setSelectionOnly( options.getBool(selectionOnly) );
            edgeResorter.setCoreLayouter( router );
            layouter.append( edgeResorter );
            // Here the router is already the partial stage's core layouter. It is appended again
            // as its own step only when Module.runInline is set.
            if( Module.runInline ) {
                layouter.append( router );
            }
        } else {
            layouter.append( router );
        }
        // now do the layout

        Graph graph = this.getContext();

        // apply modifications
        prepareSelection( graph, options);
        try{
            LayoutJob layout = new LayoutJob( layouter );
            launchLayouter( layout );
        }
        finally {
            // Runs even when the layout throws, so the keys entered in prepareSelection are always
            // left.
            restoreSelection(graph, options);
        }

    }


    protected void prepareSelection( Graph graph, OptionStorage options ){
        if( options.getBool( selectionOnly) ){
            Property selection = EdgeSelections.selection(graph);
            // The same selected-edge cursor is registered under both keys. enter runs before each
            // put.
            backupDataProvider( graph, PartialRouterStage.ACTIVE_EDGES_KEY);
            graph.addDataProvider( PartialRouterStage.ACTIVE_EDGES_KEY, selection);
            backupDataProvider( graph, OrganicRouter.AFFECTED_EDGES_KEY );
            graph.addDataProvider( OrganicRouter.AFFECTED_EDGES_KEY, selection);
        }
    }

    protected void restoreSelection( Graph graph,  OptionStorage options ){
        // This tests the same option as prepareSelection, so leave runs exactly when enter ran.
        if( options.getBool( selectionOnly) ){
            // Keys are left in the reverse order of entering.
            restoreDataProvider( graph, OrganicRouter.AFFECTED_EDGES_KEY );
            restoreDataProvider( graph, PartialRouterStage.ACTIVE_EDGES_KEY);
        }
    }

    /**
     * Applies the specified options to the edge router instance.
     */
    protected void applyOptions( OrganicRouter edgeRouter, OptionStorage options ) {
        edgeRouter.setMinimalNodeDistance( options.getInt( minimalNodeDistance ) );
        edgeRouter.setUsingBends( options.getBool( useBends ) );
        edgeRouter.setRoutingAll( !options.getBool( routeOnlyNecessary ) );
    }
}
