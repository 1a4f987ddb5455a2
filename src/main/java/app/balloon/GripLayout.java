/*
 * Exposes GRIP layout parameters as editable options and runs the layout with them. createOptions
 * registers each numeric and boolean option with a fixed range and a default taken from a fresh
 * LayoutSettings. doLayout later reads the stored values back through getLoader into another fresh
 * LayoutSettings, adds fixed choices, and passes it to launchLayouter. The key strings tie the two
 * methods together, so a key renamed in one place must also change in the other.
 */
package app.balloon;

import app.editor.OptionStorage;
import app.layout.LayoutAlgorithm;
import app.layout.force.LayoutSettings;

/**
 * Arranges the graph with the GRIP layout algorithm.
 */
public class GripLayout extends AbstractAlgorithm {
	
	private static final String GRIP_KEY = "GRIP";
	private static final String MULTI_THREADING_KEY = "ALLOW_MULTI_THREADING";
	private static final String DETERMINISTIC_KEY = "DETERMINISTIC_MODE";
	private static final String SMART_PLACEMENT_KEY = "SMART_INITIAL_PLACEMENT";
	private static final String NODE_SIZES_KEY = "USE_NODE_SIZES";
	private static final String TEMPERATURE_KEY = "INITIAL_TEMPERATURE";
	private static final String FINAL_ROUNDS_KEY = "FINAL_ROUNDS";
	private static final String INITIAL_ROUNDS_KEY = "INITIAL_ROUNDS";
	private static final String EDGE_LENGTH_KEY = "PREFERRED_EDGE_LENGTH";
	
	/**
	 * Creates a new instance of this class.
	 */
	public GripLayout() {
		super(GRIP_KEY);
	}

	@Override
	public OptionStorage createOptions() {
		OptionStorage options = new OptionStorage(getName());
		LayoutSettings settings = new LayoutSettings();
		
		// register options
		options.addInt(EDGE_LENGTH_KEY, settings.getPreferredEdgeLength(), 5, 300);
		options.addInt(INITIAL_ROUNDS_KEY, settings.getInitialRounds(), 5, 50);
		options.addInt(FINAL_ROUNDS_KEY, settings.getFinalRounds(), 0, 100);
		options.addInt(TEMPERATURE_KEY, settings.getInitialTemperature(), 5, 30);
		options.addBool(NODE_SIZES_KEY, settings.isUseNodeSizes());
		options.addBool(DETERMINISTIC_KEY, settings.isDeterministic());
		// Multi-threading defaults to true here rather than to a value read from LayoutSettings.
		options.addBool(MULTI_THREADING_KEY, true);
		
		// return
		return options;
	}

	@Override
	public void doLayout() {
		// load options
		OptionStorage options = this.getLoader();
		LayoutSettings settings = new LayoutSettings();
		
		// set option values
		settings.setPreferredEdgeLength(options.getInt(EDGE_LENGTH_KEY));
		settings.setInitialRounds(options.getInt(INITIAL_ROUNDS_KEY));
		settings.setFinalRounds(options.getInt(FINAL_ROUNDS_KEY));
		settings.setInitialTemperature(options.getInt(TEMPERATURE_KEY));
		// Smart initial placement is always switched on, and no registered option controls it.
		settings.setSmartInitialPlacement(true);
		settings.setUseNodeSizes(options.getBool(NODE_SIZES_KEY));
		settings.setDeterministic(options.getBool(DETERMINISTIC_KEY));
		settings.setMultiThreadingAllowed(options.getBool(MULTI_THREADING_KEY));

		// apply options
		LayoutAlgorithm algorithm = (LayoutAlgorithm) settings.getInnerAlgorithm();
		// The mode is set on the inner algorithm held by settings after every option has been
		// copied, just before that same settings object is launched.
		algorithm.setMode((byte) 8);
		this.launchLayouter(settings);
	}
	
}
