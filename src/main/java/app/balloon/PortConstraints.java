/*
 * Sets port side constraints on graph edges from user options. createOptions declares the options
 * and which ones other options enable. doLayout reads them, fetches or registers the source and
 * target side maps on the graph, and picks which edges to visit. It then fills both maps either
 * through a fixed-port applier or with one side spec per end. With the remove-all option set, the
 * maps are unregistered and disposed instead. The fields graph, sourceSideMap and targetSideMap
 * are shared state that initSideMaps sets at the start of each run.
 */
package app.balloon;

import app.editor.DependencyRegistry;
import app.editor.OptionItem;
import app.editor.OptionCondition;
import app.editor.OptionStorage;
import app.layout.Algorithm;
import app.layout.PortSideKeys;
import app.layout.FixedPortApplier;
import app.layout.SideSpec;
import app.model.BoardIterator;
import app.model.ElementMap;
import app.model.Property;
import app.graph.Segment;
import app.table.EdgeSelections;
import app.table.Graph;

import java.util.WeakHashMap;

public class PortConstraints extends AbstractAlgorithm {

	
    static final String PORT_CONSTRAINTS_KEY = "PORT_CONSTRAINTS";

    static final String CONFIGURATION_METHOD_KEY = "CONFIGURATION_METHOD";
    static final String FROM_SKETCH_VALUE        = "FROM_SKETCH";
    static final String ENTER_MANUALLY_VALUE     = "ENTER_MANUALLY";
    static final String NORTH_VALUE = "NORTH";
    static final String SOUTH_VALUE = "SOUTH";
    static final String WEST_VALUE  = "WEST";
    static final String EAST_VALUE  = "EAST";
    static final String ANYSIDE_VALUE = "ANYSIDE";
    static final String ALL_VALUE             = "ALL";
    static final String SELECTED_EDGES_VALUE  = "SELECTED_EDGES";
    static final String SELECTED_NODES_VALUE  = "SELECTED_NODES";
    static final String SIDE_AT_SOURCE_KEY  = "SIDE_AT_SOURCE";
    static final String SIDE_AT_TARGET_KEY  = "SIDE_AT_TARGET";
    static final String SOURCE_PORT_FIXED_KEY   = "SOURCE_PORT_FIXED";
    static final String TARGET_PORT_FIXED_KEY   = "TARGET_PORT_FIXED";

    static final String SPHERE_OF_ACTION_KEY    = "SPHERE_OF_ACTION";
    static final String REMOVE_ALL_KEY          = "REMOVE_ALL";

    /**
     * Index 0 of each array is the default the options pick (FROM_SKETCH, NORTH, ALL), so
     * reordering changes the defaults; createOptions also reads index 1 here as the manual method.
     */
    static final String CONFIGURATION_METHOD_VALUES[] =
    {FROM_SKETCH_VALUE,ENTER_MANUALLY_VALUE};
    /**
     * ANYSIDE has no branch of its own in doLayout and falls through to side code 0.
     */
    static final String SIDE_VALUES[] =
    {NORTH_VALUE,SOUTH_VALUE,EAST_VALUE,WEST_VALUE,ANYSIDE_VALUE};
    static final String SPHERE_OF_ACTION_VALUES[] =
    {ALL_VALUE,SELECTED_EDGES_VALUE,SELECTED_NODES_VALUE};

    /**
     * Set from getContext by initSideMaps and clearSideMaps, then read throughout doLayout.
     */
    private Graph graph;
    /**
     * These fields point to the maps registered on the graph, except during a selected-nodes run
     * of doLayout, when they briefly hold filtered views.
     */
    private ElementMap sourceSideMap;
    private ElementMap targetSideMap;


    
    public PortConstraints() {
        super(PORT_CONSTRAINTS_KEY);
    }

    
    protected OptionStorage createOptions() {
        OptionStorage properties = new OptionStorage(getName());
        
        properties.addEnum(CONFIGURATION_METHOD_KEY,CONFIGURATION_METHOD_VALUES,0);
        OptionItem sideAtSourceItem = properties.addEnum(SIDE_AT_SOURCE_KEY,SIDE_VALUES,0);
        OptionItem sideAtTargetItem = properties.addEnum(SIDE_AT_TARGET_KEY,SIDE_VALUES,0);

        properties.addBool(SOURCE_PORT_FIXED_KEY, false);
        properties.addBool(TARGET_PORT_FIXED_KEY, false);
        properties.addEnum(SPHERE_OF_ACTION_KEY,SPHERE_OF_ACTION_VALUES,0);
        properties.addBool(REMOVE_ALL_KEY, false);


        DependencyRegistry dependencies = new DependencyRegistry(properties);
        //configuration method only while "REMOVE_ALL" is off
        dependencies.enableOnValue(REMOVE_ALL_KEY, Boolean.FALSE,
                                              CONFIGURATION_METHOD_KEY);
        // This condition is reused below, so the side items need both the manual method and
        // remove-all off.
        OptionCondition removeAllFalse = dependencies.valueCondition
                                               (REMOVE_ALL_KEY, Boolean.FALSE);
        //disable item controlling the sides for edges to be connected at
        //either end of the edge
        OptionCondition optionsEnabledCondition =
           dependencies.valueCondition(CONFIGURATION_METHOD_KEY,
                        CONFIGURATION_METHOD_VALUES[1]).and(removeAllFalse);
        // For example, method FROM_SKETCH disables both side items, and so does remove-all on;
        // only ENTER_MANUALLY with remove-all off enables them.
        dependencies.enableOnCondition(optionsEnabledCondition,sideAtSourceItem);
        dependencies.enableOnCondition(optionsEnabledCondition,sideAtTargetItem);
        //disable "SphereOfAction" and the fixed port items while "REMOVE_ALL" is on
        dependencies.enableOnValue(REMOVE_ALL_KEY, Boolean.FALSE,
                                           SPHERE_OF_ACTION_KEY);
        dependencies.enableOnValue(REMOVE_ALL_KEY, Boolean.FALSE,
                                           SOURCE_PORT_FIXED_KEY);
        dependencies.enableOnValue(REMOVE_ALL_KEY, Boolean.FALSE,
                                           TARGET_PORT_FIXED_KEY);

        return properties;

    }

    
    /**
     * Runs one pass over the options. initSideMaps must come first, because it sets graph and both
     * map fields, which every later step uses.
     */
    protected void doLayout() {
        initSideMaps();
        OptionStorage properties = getLoader();

        // Remove-all returns early: the maps just fetched or created are unregistered and
        // disposed, and no edge is visited.
        if (properties.getBool(REMOVE_ALL_KEY)) {
            clearSideMaps();
            return;
        }

        ElementMap sourceSideSelectionMap = null;
        ElementMap targetSideSelectionMap = null;
        BoardIterator segmentCursor = null;
        // Any value other than ALL or SELECTED_EDGES is handled as the selected-nodes case.
        String actionString = properties.getString(SPHERE_OF_ACTION_KEY);
        if (actionString.equals(ALL_VALUE)) {
            segmentCursor = graph.edges();
        } else if (actionString.equals(SELECTED_EDGES_VALUE)) {
            segmentCursor = graph.selectedEdges();
        } else {
            // restrict the side maps to the ends at selected nodes
            sourceSideSelectionMap = sourceSideMap;
            targetSideSelectionMap = targetSideMap;
            // Each view wraps a registered map with an end filter built from the graph's
            // selection, one for source ends and one for target ends; all edges are still visited
            // below.
            sourceSideMap = new SideMapView(
                                            sourceSideMap,
                                            app.base.EndpointFilters.atSource(EdgeSelections.selection(graph)));
            targetSideMap = new SideMapView(
                                            targetSideMap,
                                          app.base.EndpointFilters.atTarget(EdgeSelections.selection(graph)));
            segmentCursor = graph.edges();
        }

        String configString = properties.getString(CONFIGURATION_METHOD_KEY);
        boolean sourcePortFixed = properties.getBool(
                                                 SOURCE_PORT_FIXED_KEY);
        boolean targetPortFixed = properties.getBool(
                                                 TARGET_PORT_FIXED_KEY);
        // Any value other than FROM_SKETCH takes the manual branch.
        if (configString.equals(FROM_SKETCH_VALUE)) {
            applyFixedPorts(graph,segmentCursor,
                                        sourceSideMap,sourcePortFixed,
                                        targetSideMap,targetPortFixed);
        }   else {
            // Index 0 holds the source side code and index 1 the target side code, in the same
            // order as sideString.
            byte sides[] = new byte[2];
            String sideString[] = {SIDE_AT_SOURCE_KEY, SIDE_AT_TARGET_KEY};
            for (int sideIndex = 0; sideIndex < sides.length; sideIndex++) {
                String sideStringValue = properties.getString(sideString[sideIndex]);
                // Each named side maps to its own bit value. For example, SIDE_AT_SOURCE = EAST
                // gives sides[0] = 4, and ANYSIDE gives 0.
                if (sideStringValue.equals(NORTH_VALUE)) {
                    sides[sideIndex] = 1;
                } else if (sideStringValue.equals(SOUTH_VALUE)) {
                    sides[sideIndex] = 2;
                } else if (sideStringValue.equals(EAST_VALUE)) {
                    sides[sideIndex] = 4;
                } else if (sideStringValue.equals(WEST_VALUE)) {
                    sides[sideIndex] = 8;
                } else {
                    sides[sideIndex] = 0;
                }
            }
            applySideConstraints(
                                 graph,segmentCursor,
                                 sourceSideMap,sides[0],sourcePortFixed,
                                 targetSideMap,sides[1],targetPortFixed);
        }

        // restore the unrestricted side maps
        if (sourceSideSelectionMap != null) {
            // Put the registered maps back into the fields so the filtered views do not outlive
            // this run.
            sourceSideMap = sourceSideSelectionMap;
            sourceSideSelectionMap = null;
            targetSideMap = targetSideSelectionMap;
            targetSideSelectionMap = null;
        }
    }

    /**
     * Reuses the ElementMap already registered under each key. If the key holds nothing, or
     * something that is not an ElementMap, it creates a map backed by a WeakHashMap, whose entries
     * do not keep their keys alive, and registers it so the same map is found next run.
     */
    private void initSideMaps() {
        graph = getContext();
        Property property = graph.getProperty(PortSideKeys.SOURCE_SIDE_MAP_KEY);
        if (property != null && property instanceof ElementMap) {
            sourceSideMap = (ElementMap) property;
        } else {
            sourceSideMap = ElementMap.wrap(new WeakHashMap());
            graph.addDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY,
                    sourceSideMap);
        }
        property = graph.getProperty(PortSideKeys.TARGET_SIDE_MAP_KEY);
        if (property != null && property instanceof ElementMap) {
            targetSideMap = (ElementMap) property;
        } else {
            targetSideMap = ElementMap.wrap(new WeakHashMap());
            graph.addDataProvider(PortSideKeys.TARGET_SIDE_MAP_KEY,
                    targetSideMap);
        }
    }

    /**
     * Unregisters whatever is under either key, then disposes the maps held in the fields and
     * nulls them. doLayout calls this right after initSideMaps, so the fields hold the maps just
     * fetched or created.
     */
    private void clearSideMaps() {
        graph = getContext();
        if (graph.getProperty(PortSideKeys.SOURCE_SIDE_MAP_KEY) != null) {
            graph.removeDataProvider(PortSideKeys.SOURCE_SIDE_MAP_KEY);
        }
        if (graph.getProperty(PortSideKeys.TARGET_SIDE_MAP_KEY) != null) {
            graph.removeDataProvider(PortSideKeys.TARGET_SIDE_MAP_KEY);
        }
        if (sourceSideMap != null) {
            graph.disposeNodeMap(sourceSideMap);
            sourceSideMap = null;
        }
        if (targetSideMap != null) {
            graph.disposeNodeMap(targetSideMap);
            targetSideMap = null;
        }
    }

    
    /**
     * Hands the whole visit to FixedPortApplier, passing the cursor, both maps and the fixed flag
     * for each end straight through.
     */
    private void applyFixedPorts(Graph graph,
                                        BoardIterator cursor,
                                        ElementMap sourceSide,boolean forceSource,
                                        ElementMap targetSide,boolean forceTarget){
        FixedPortApplier fixedPortApplier = new FixedPortApplier();
        fixedPortApplier.apply(graph,cursor,
                                             sourceSide,forceSource,
                                             targetSide,forceTarget);
    }

    
    /**
     * Gives every segment the cursor yields the same spec at each end. The cursor ends up
     * exhausted.
     */
    private void applySideConstraints(Graph graph,
                                             BoardIterator cursor,
                                             ElementMap sourceSide,byte sourceSides,
                                             boolean forceSource,
                                             ElementMap targetSide,byte targetSides,
                                             boolean forceTarget) {
        // Each edge gets one spec per end, built from the shared side code and fixed flag; next is
        // called only after both writes.
        while (cursor.hasCurrent()) {
            Segment segment = cursor.current();
            sourceSide.set(
                                          segment,SideSpec.of(sourceSides,forceSource));
            targetSide.set(
                                         segment,SideSpec.of(targetSides,forceTarget));
            cursor.next();
        }
    }

}
