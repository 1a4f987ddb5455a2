/*
 * Runs a parallel-edge layout on the current graph using a stored option set. createOptions
 * declares the scope choice, the master-edge flag and the routing values, taking defaults from a
 * fresh GraphProperties. doLayout copies those values onto the layouter's core properties, swaps
 * scope and master-edge data providers onto the graph, runs the layouter, and then puts the
 * previous providers back. The apply and restore steps read the scope and master flags from the
 * same settings, so the providers restored match those backed up as long as the settings stay
 * unchanged during the run.
 */
package app.balloon;

import java.util.List;
import app.editor.DependencyRegistry;
import app.editor.OptionStorage;
import app.layout.Algorithm;
import app.layout.GraphProperties;
import app.table.EdgeSelections;
import app.table.Graph;

/**
 * Convenience class for the settings of Parallel Edges algorithm.
 */
public class ParallelEdgesSetting extends AbstractAlgorithm {
	private static final String ALGORITHM_NAME = "PARALLEL_EDGES";

	protected static final String SCOPE_KEY = "SCOPE";
	protected static final String ALL_EDGES_VALUE = "ALL_EDGES";
	protected static final String SELECTED_EDGES_VALUE = "SELECTED_EDGES";
	protected static final String AT_SELECTED_NODES_VALUE = "AT_SELECTED_NODES";
	protected static final String USE_SELECTED_EDGES_AS_MASTER_KEY = "USE_SELECTED_EDGES_AS_MASTER";

	protected static final String CONSIDER_EDGE_DIRECTION_KEY = "CONSIDER_EDGE_DIRECTION";
	protected static final String USE_ADAPTIVE_LINE_DISTANCE_KEY = "USE_ADAPTIVE_LINE_DISTANCE";
	protected static final String LINE_DISTANCE_KEY = "LINE_DISTANCE";
	protected static final String JOINS_ENDS_KEY = "JOINS_ENDS";
	protected static final String JOIN_DISTANCE_KEY = "JOIN_DISTANCE";

	public ParallelEdgesSetting() {
		super(ALGORITHM_NAME);
	}

	public OptionStorage createOptions() {
		OptionStorage settings = new OptionStorage(getName());
		DependencyRegistry dp = new DependencyRegistry(settings);
		GraphProperties defaults = new GraphProperties();

		// The last argument 0 makes ALL_EDGES_VALUE the initial choice, and with it
		// applyScopeSettings installs no scope provider.
		settings.addEnum(SCOPE_KEY,
				new String[]{ALL_EDGES_VALUE, SELECTED_EDGES_VALUE
						, AT_SELECTED_NODES_VALUE}, 0);
		settings.addBool(USE_SELECTED_EDGES_AS_MASTER_KEY, false);

		settings.addBool(CONSIDER_EDGE_DIRECTION_KEY,
				defaults.isDirectedMode());
		settings.addBool(USE_ADAPTIVE_LINE_DISTANCE_KEY,
				defaults.isAdaptiveLineDistances());
		// The double default is cast to int, dropping any fraction (12.7 becomes 12), and the
		// stored value is bounded to 0..50.
		settings.addInt(LINE_DISTANCE_KEY,
				(int)defaults.getLineDistance(), 0, 50);
		settings.addBool(JOINS_ENDS_KEY,
				defaults.isJoinEnds());
		settings.addInt(JOIN_DISTANCE_KEY,
				(int)defaults.getAbsJoinEndDistance(), 0, 50);
		// the join distance is only editable while joining ends is enabled
		dp.enableOnValue(JOINS_ENDS_KEY, Boolean.TRUE, JOIN_DISTANCE_KEY);

		return settings;
	}

	public void doLayout() {
		Algorithm algorithm = new ListenerAdapter(this);
		algorithm.initialize();
		algorithm.setEnabled(true);

		OptionStorage settings = getLoader();
		// The core layouter is cast to GraphProperties, so if it is not that type a
		// ClassCastException is thrown before any provider is swapped.
		applyResultSettings((GraphProperties) algorithm.getCoreLayouter(), settings);

		// edge selection modus
		Graph graph = getContext();
		applyScopeSettings(graph, settings);
		// The finally block puts the graph's earlier providers back even when the layouter throws.
		try {
			launchLayouter(algorithm);
		} finally {
			restoreScopeSettings(graph, settings);
		}
	}

	protected void applyScopeSettings(
			Graph graph, OptionStorage settings) {
		String selEdge = settings.getString(SCOPE_KEY);

		if (selEdge.equals(AT_SELECTED_NODES_VALUE)) {
			List nodes = EdgeSelections.selectedNodes(graph);
			// The existing scope provider is backed up before it is replaced, so
			// restoreScopeSettings can reinstall it.
			backupDataProvider(graph, GraphProperties.SCOPE_DP_KEY);

			graph.addDataProvider(
					GraphProperties.SCOPE_DP_KEY, new AdjacentEdgesProvider(this, nodes));
		} else if (selEdge.equals(SELECTED_EDGES_VALUE)) {
			backupDataProvider(graph, GraphProperties.SCOPE_DP_KEY);
			graph.addDataProvider(GraphProperties.SCOPE_DP_KEY
					, EdgeSelections.selection(graph));
		}

		// With this flag on, the selected edges also become master edges; combined with
		// SELECTED_EDGES, both keys get a selection provider.
		boolean preserve = settings.getBool(USE_SELECTED_EDGES_AS_MASTER_KEY);
		if (preserve) {
			backupDataProvider(graph, GraphProperties.MASTER_EDGES_DP_KEY);
			graph.addDataProvider(GraphProperties.MASTER_EDGES_DP_KEY
					, EdgeSelections.selection(graph));
		}
	}

	protected void restoreScopeSettings(
			Graph graph, OptionStorage settings) {
		// Providers are restored in reverse order of installation, master edges first and then
		// scope. The conditions mirror applyScopeSettings, and ALL_EDGES installed nothing, so
		// nothing is restored for it.
		boolean preserve = settings.getBool(USE_SELECTED_EDGES_AS_MASTER_KEY);
		if (preserve) {
			restoreDataProvider(graph, GraphProperties.MASTER_EDGES_DP_KEY);
		}

		String selEdge = settings.getString(SCOPE_KEY);
		if (selEdge.equals(AT_SELECTED_NODES_VALUE)
				|| selEdge.equals(SELECTED_EDGES_VALUE)) {
			restoreDataProvider(graph, GraphProperties.SCOPE_DP_KEY);
		}
	}

	protected void applyResultSettings(
			GraphProperties properties, OptionStorage settings) {
		// Sub-layout is switched off before the option values are copied.
		properties.setSubLayoutEnabled(false);

		properties.setDirectedMode(settings.getBool(CONSIDER_EDGE_DIRECTION_KEY));
		properties.setAdaptiveLineDistances(settings.getBool(USE_ADAPTIVE_LINE_DISTANCE_KEY));
		properties.setLineDistance(settings.getInt(LINE_DISTANCE_KEY));
		properties.setJoinEnds(settings.getBool(JOINS_ENDS_KEY));
		properties.setAbsJoinEndDistance(settings.getInt(JOIN_DISTANCE_KEY));
	}
}
