/*
 * Removes node overlaps in the context graph by running a shuffler configured from stored options.
 * createOptions builds the option set (minimal node distance from 0 to 200, overlap criterion,
 * move bends), seeded from a fresh shuffler's defaults. doLayout reads those options back through
 * getLoader, attaches a per-node distance map to the graph, configures the shuffler and launches
 * it inside a ShuffleStep, optionally behind a BendAware adapter.
 */
package app.balloon;

import app.editor.OptionStorage;
import app.table.Graph;
import app.layout.Distance;
import app.layout.BendAware;

/**
 * Layout that removes node overlaps with a shuffler, optionally moving the bends as well.
 */
public class ShuffleLayout extends AbstractAlgorithm 
{

//--------------------------------------------------------------------------------------
// Fields
//--------------------------------------------------------------------------------------

	final String[] criteriumValues = { SHORTEST_MOVE_OPTION, INTERSECTION_BOX_OPTION, NODE_CENTER_OPTION };

	private static final String SHUFFLE_LAYOUT_NAME = "SHUFFLELAYOUT";
	private static final String NODE_CENTER_OPTION = "NODE_CENTER";
	private static final String INTERSECTION_BOX_OPTION = "INTERSECTION_BOX";
	private static final String HORIZONTAL_OVERLAP_OPTION = "HORIZONTAL_OVERLAP_CRITERIUM";
	private static final String SHORTEST_MOVE_OPTION = "SHORTEST_MOVE";
	private static final String MINIMAL_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
	private static final String MOVE_BENDS_KEY = "MOVE_BENDS";

//  ------------------------------------------------------------------------------------- 

    /**
    * Creates a new instance.
    */
    public ShuffleLayout() 
    {
        super(SHUFFLE_LAYOUT_NAME);
    }

//    ------------------------------------------------------------------------------------- 

    /**
    * Creates the options of this layout, initialized from the shuffler's defaults.
    *
    * @return the options of this layout.
    */
    public OptionStorage createOptions() {
        app.layout.shuffle.Shuffler layout = new app.layout.shuffle.Shuffler();

	    OptionStorage po = new OptionStorage(getName());
		// The shuffler's default distance is a number cast to int, so any fraction is dropped
		// before it becomes the default of the 0 to 200 option.
		po.addInt(MINIMAL_NODE_DISTANCE_KEY, (int)layout.getMinimalNodeDistance(), 0, 200);
		// doLayout maps the chosen name back to a byte by comparing it with criteriumValues by
		// index.
		po.addEnum(HORIZONTAL_OVERLAP_OPTION, criteriumValues, layout.getHorizontalOverlapCriterium());
		po.addBool(MOVE_BENDS_KEY, true);
	    return po;
    }
// ------------------------------------------------------------------------------------- 

	/**
	 * Runs the shuffler with the current options on the context.
	 */
	protected void doLayout() {
		OptionStorage options = getLoader();
        app.layout.shuffle.Shuffler shuffler = new app.layout.shuffle.Shuffler();
		Graph context = getContext();
		// The map holds one value per node and is disposed in the finally block below.
		app.model.ElementMap location = context.createNodeMap();
		
		context.addDataProvider(app.layout.shuffle.Shuffler.LOCATION_KEY, location);
	
        double minimalNodeDistance = options.getDouble(MINIMAL_NODE_DISTANCE_KEY);
        app.graph.NodeCursor node = context.nodes();
		// Every node gets the same value; an option of 20 stores 20.0 for each node.
		while (node.hasNext()) {
			location.set(node.current(), minimalNodeDistance);
			node.advance();
		}
		// The shuffler's own minimum is set to 0.0, while the per-node values are registered under
		// LOCATION_KEY.
		shuffler.setMinimalNodeDistance(0.0);
		shuffler.setSimpleMode(false);
		shuffler.setBarycenterMode(true);
		
		// INTERSECTION_BOX gives 0, NODE_CENTER gives 1, and any other name, including
		// SHORTEST_MOVE, gives 2.
		if (options.getString(HORIZONTAL_OVERLAP_OPTION).equals(criteriumValues[1])) {
			shuffler.setHorizontalOverlapCriterium((byte) 0);
		} else if (options.getString(HORIZONTAL_OVERLAP_OPTION).equals(criteriumValues[2])) {
			shuffler.setHorizontalOverlapCriterium((byte) 1);
		} else {
			shuffler.setHorizontalOverlapCriterium((byte) 2);
		}

   		app.layout.shuffle.ShuffleStep procedure;
   		
		// The finally block removes the provider and disposes the map even if the launch throws.
		try {
			if (options.getBool(MOVE_BENDS_KEY)) {
				// When bends move, ShuffleStep drives the shuffler through a BendAware adapter
				// built with a Distance of 1.0.
				BendAware adapter = new BendAware(new Distance(1.0), shuffler);
				procedure = new app.layout.shuffle.ShuffleStep(adapter);
			} else {
				procedure = new app.layout.shuffle.ShuffleStep(shuffler);
			}
			launchLayouter(procedure);
		} finally {
			//Clean up:
			context.removeDataProvider(app.layout.shuffle.Shuffler.LOCATION_KEY);
			context.disposeNodeMap(location);
		}
	}
}
