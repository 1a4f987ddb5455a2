/*
 * Builds a set of user-editable layout options and runs a wedge-based tree layout from them.
 * createOptions declares the option sections, value ranges and defaults, with most defaults taken
 * from a fresh LayoutSettings. doLayout reads the stored values back and copies them into a new
 * LayoutSettings through applyLayoutOptions. It then rewrites unsupported label models directly in
 * the graph through applyLabelingOptions, and hands the settings to launchLayouter. The key
 * constants are shared by the declaring side and the reading side, so a key renamed in one place
 * must match the other.
 */
package app.balloon;

import app.base.NodeCursor;
import app.editor.ChoiceItem;
import app.editor.DependencyRegistry;
import app.editor.OptionItem;
import app.editor.OptionStorage;
import app.algorithm.EdgeBundling;
import app.algorithm.EdgeLabelImpl;
import app.algorithm.EdgeLabel;
import app.algorithm.NodeLabel;
import app.algorithm.NodeLabelImpl;
import app.algorithm.LayoutAlgorithm;
import app.algorithm.BundlingSettings;
import app.algorithm.router.OrganicRouter;
import app.algorithm.router.orthogonal.OrthogonalRouter;
import app.algorithm.settings.EdgeRoutingOptions;
import app.algorithm.settings.LayoutSettings;
import app.table.EdgeEntry;
import app.table.EdgeLabelModel;
import app.table.EdgeList;
import app.table.Graph;
import app.table.LabelModel;
import app.table.BitLattice;
import app.table.NodeRealizer;
import app.table.NodeLabelModel;

/**
 * 气球布局模块：创建布局选项并将其应用于气球布局算法。
 */
public class BalloonLayouter extends AbstractAlgorithm {

	protected static final String ALGORITHM_NAME = "BALLOON";

	// 布局选项的常量
	protected static final String GENERAL_GROUP = "GENERAL";

	/**
	 * The three values below map, in this order, to root placement bytes 0, 1 and 2 in
	 * applyLayoutOptions; any stored value other than the first two falls through to 2.
	 */
	protected static final String ROOT_NODE_POLICY_KEY = "ROOT_NODE_POLICY";
	protected static final String DIRECTED_ROOT_OPTION = "DIRECTED_ROOT";
	protected static final String CENTER_ROOT_OPTION = "CENTER_ROOT";
	protected static final String WEIGHTED_CENTER_ROOT_OPTION = "WEIGHTED_CENTER_ROOT";

	/**
	 * Only the ROUTE_BUNDLED choice reads EDGE_BUNDLING_STRENGTH_KEY, and both it and
	 * ROUTE_STRAIGHTLINE end with the straight-line router as the active router.
	 */
	protected static final String ROUTING_STYLE_KEY = "ROUTING_STYLE_FOR_NON_TREE_EDGES";
	
	protected static final String ROUTE_ORGANIC_OPTION = "ROUTE_ORGANIC";
	protected static final String ROUTE_ORTHOGONAL_OPTION = "ROUTE_ORTHOGONAL";
	protected static final String ROUTE_STRAIGHTLINE_OPTION = "ROUTE_STRAIGHTLINE";
	protected static final String ROUTE_BUNDLED_OPTION = "ROUTE_BUNDLED";

	protected static final String ACT_ON_SELECTION_ONLY_KEY = "ACT_ON_SELECTION_ONLY";
	protected static final String PREFERRED_CHILD_WEDGE_KEY = "PREFERRED_CHILD_WEDGE";
	protected static final String PREFERRED_ROOT_WEDGE_KEY = "PREFERRED_ROOT_WEDGE";
	protected static final String MINIMAL_EDGE_LENGTH_KEY = "MINIMAL_EDGE_LENGTH";
	protected static final String COMPACTNESS_FACTOR_KEY = "COMPACTNESS_FACTOR";
	protected static final String ALLOW_OVERLAPS_KEY = "ALLOW_OVERLAPS";
	protected static final String FROM_SKETCH_KEY = "FROM_SKETCH";
	protected static final String PLACE_CHILDREN_INTERLEAVED_KEY = "PLACE_CHILDREN_INTERLEAVED";
	protected static final String STRAIGHTEN_CHAINS_KEY = "STRAIGHTEN_CHAINS";
	protected static final String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";

	protected static final String LABELING_GROUP = "LABELING";
	
	/**
	 * HORIZONTAL and RAYLIKE_LEAVES both turn on ray labeling, with label style 2 and 1
	 * respectively, but only RAYLIKE_LEAVES also replaces node label models in the graph.
	 */
	protected static final String NODE_LABELING_STYLE_KEY = "NODE_LABELING_STYLE";
	protected static final String NODE_LABELING_STYLE_NONE_OPTION = "NODE_LABELING_STYLE_NONE";
	protected static final String NODE_LABELING_STYLE_HORIZONTAL_OPTION = "NODE_LABELING_STYLE_HORIZONTAL";
	protected static final String NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION = "NODE_LABELING_STYLE_RAYLIKE_LEAVES";
	protected static final String NODE_LABELING_STYLE_CURRENT_POSITION_OPTION = "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION";
	
	protected static final String INTEGRATED_EDGE_LABELING_KEY = "INTEGRATED_EDGE_LABELING";

	public BalloonLayouter() {
		super(ALGORITHM_NAME);
		setSelectionAware(true);
	}

	/**
	 * 创建此布局模块的选项及其默认值。
	 */
	@Override
	protected OptionStorage createOptions() {
		OptionStorage options = new OptionStorage(this.getName());
		// A fresh LayoutSettings supplies the numeric and boolean defaults, so the options start
		// from the same values the settings object has when doLayout creates a new one.
		LayoutSettings s = new LayoutSettings();
		options.addSection(GENERAL_GROUP);
		// Default index 0 selects DIRECTED_ROOT here, and in the routing enum below it selects
		// ROUTE_ORGANIC.
		options.addEnum(ROOT_NODE_POLICY_KEY, new String[] { DIRECTED_ROOT_OPTION, CENTER_ROOT_OPTION,
				WEIGHTED_CENTER_ROOT_OPTION }, 0);
		ChoiceItem edgePolicy = options.addEnum(ROUTING_STYLE_KEY, new String[] {ROUTE_ORGANIC_OPTION,
		ROUTE_ORTHOGONAL_OPTION, ROUTE_STRAIGHTLINE_OPTION, ROUTE_BUNDLED_OPTION}, 0);
		// Strength defaults to 0.99 within 0 to 1, and the registry makes it depend on the routing
		// choice being ROUTE_BUNDLED.
		OptionItem strength = options.addDouble(EDGE_BUNDLING_STRENGTH_KEY, .99, 0, 1);
		DependencyRegistry dr = new DependencyRegistry(options);
		dr.addDependency(edgePolicy, ROUTE_BUNDLED_OPTION, strength);
		options.addBool(ACT_ON_SELECTION_ONLY_KEY, false);
		// The child wedge accepts 1 to 359 while the root wedge accepts up to 360; edge length is
		// limited to 10 to 400 and compactness to 0.1 to 0.9.
		options.addInt(PREFERRED_CHILD_WEDGE_KEY, s.getPreferredChildWedge(), 1, 359);
		options.addInt(PREFERRED_ROOT_WEDGE_KEY, s.getPreferredRootWedge(), 1, 360);
		options.addInt(MINIMAL_EDGE_LENGTH_KEY, s.getMinimalEdgeLength(), 10, 400);
		options.addDouble(COMPACTNESS_FACTOR_KEY, s.getCompactness(), .1, .9);
		options.addBool(ALLOW_OVERLAPS_KEY, s.allowOverlaps());
		options.addBool(FROM_SKETCH_KEY, s.fromSketch());
		// The settings hold interleaving as a byte, so 1 becomes true here and applyLayoutOptions
		// turns true back into 1 and false into 0.
		options.addBool(PLACE_CHILDREN_INTERLEAVED_KEY, s.getPlaceChildrenInterleaved() == 1);
		options.addBool(STRAIGHTEN_CHAINS_KEY, s.straightenChains());
		options.addSection(LABELING_GROUP);
		options.addBool(INTEGRATED_EDGE_LABELING_KEY, true);
		// Default index 3 selects the current-position style.
		options.addEnum(NODE_LABELING_STYLE_KEY, new String[] {NODE_LABELING_STYLE_NONE_OPTION, 
				NODE_LABELING_STYLE_HORIZONTAL_OPTION, NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION,
				NODE_LABELING_STYLE_CURRENT_POSITION_OPTION}, 3);
		return options;
	}

	/**
	 * 从选项中读取设置，调整图形的标签模型，并将配置好的布局算法交给基类。
	 */
	@Override
	protected void doLayout() {
		// Order matters: the settings are filled first, then the graph's label models are
		// replaced, and only then does the layout run, so it works on the new models.
		LayoutSettings s = new LayoutSettings();
		OptionStorage options = getLoader();
		applyLayoutOptions(s, options);
		applyLabelingOptions(getContext(), options);
		launchLayouter(s);
	}

	/**
	 * 根据标签选项调整图形中边标签和节点标签的模型。
	 */
	private void applyLabelingOptions(Graph graph, OptionStorage options) {
		// Edge label models are rewritten whenever integrated edge labeling is on, which is the
		// same option that sets setIntegratedLabeling in applyLayoutOptions.
		if (options.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
			addEdgeLabels(graph);
		}
		if (NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION
				.equals(options.getString(NODE_LABELING_STYLE_KEY))) {
			addNodeLabels(graph);
		}
	}

	/**
	 * Applies layout customizing options.
	 */
	protected void applyLayoutOptions(LayoutSettings s, OptionStorage options) {
		// The cast throws ClassCastException if getLayout returns anything other than a
		// LayoutAlgorithm.
		LayoutAlgorithm layoutAlgo = (LayoutAlgorithm) s.getLayout();
		layoutAlgo.setStyle((byte) 8);
		// Example: CENTER_ROOT gives placement 1, while WEIGHTED_CENTER_ROOT or any unrecognised
		// string gives 2.
		if (options.getString(ROOT_NODE_POLICY_KEY).equals(DIRECTED_ROOT_OPTION)) {
			s.setRootPlacement((byte) 0);
		} else {
			if (options.getString(ROOT_NODE_POLICY_KEY).equals(CENTER_ROOT_OPTION)) {
				s.setRootPlacement((byte) 1);
			} else
				s.setRootPlacement((byte) 2);
		}
		s.setChildWedge(options.getInt(PREFERRED_CHILD_WEDGE_KEY));
		s.setRootWedge(options.getInt(PREFERRED_ROOT_WEDGE_KEY));
		s.setMinimalEdgeLength(options.getInt(MINIMAL_EDGE_LENGTH_KEY));
		s.setCompactness(options.getDouble(COMPACTNESS_FACTOR_KEY));
		s.setAllowOverlaps(options.getBool(ALLOW_OVERLAPS_KEY));
		s.setFromSketch(options.getBool(FROM_SKETCH_KEY));
		if (options.getBool(INTEGRATED_EDGE_LABELING_KEY)) {
			s.setIntegratedLabeling(true);
		} else {
			s.setIntegratedLabeling(false);
		}
		s.setStraightenChains(options.getBool(STRAIGHTEN_CHAINS_KEY));
		s.setPlaceChildrenInterleaved(options.getBool(PLACE_CHILDREN_INTERLEAVED_KEY) ? (byte)1 :(byte) 0);
		// Both flags are reset first so that only the chosen style turns one on; NONE leaves both
		// off and keeps the label style unchanged.
		s.setRayLabeling(false);
		s.setCurrentPositionLabeling(false);
		String option = options.getString(NODE_LABELING_STYLE_KEY);
		if (NODE_LABELING_STYLE_RAYLIKE_LEAVES_OPTION.equals(option)) {
			s.setRayLabeling(true);
			s.setLabelStyle((byte)1);
		} else if (NODE_LABELING_STYLE_CURRENT_POSITION_OPTION.equals(option)) {
			s.setCurrentPositionLabeling(true);
		} else if (NODE_LABELING_STYLE_HORIZONTAL_OPTION.equals(option)) {
			s.setRayLabeling(true);
			s.setLabelStyle((byte)2);
		}
		s.setActOnSelectionOnly(options.getBool(ACT_ON_SELECTION_ONLY_KEY));
		OrthogonalRouter orthogonal;
		// A new routing object is attached to the settings on every call and configured in place;
		// if the stored string matches none of the four options, no router is set on it.
		EdgeRoutingOptions routing = new EdgeRoutingOptions();
		s.setRouting(routing);
		if (ROUTE_ORGANIC_OPTION.equals(options.getString(ROUTING_STYLE_KEY))) {
			// The organic router becomes the active router, and OrganicRouter.DEFAULT is
			// registered alongside it.
			routing.setRouter(new OrganicRouter());
			routing.addRouter(OrganicRouter.DEFAULT);
		} else if (ROUTE_ORTHOGONAL_OPTION.equals(options.getString(ROUTING_STYLE_KEY))) {
			// Orthogonal routing uses a compact router in mode 2, registers its built form, and
			// makes the router itself the active one.
			orthogonal = new OrthogonalRouter();
			orthogonal.setCompact(true);
			orthogonal.setMode((byte) 2);
			routing.addRouter(orthogonal.build());
			routing.setRouter(orthogonal);
		} else if (ROUTE_STRAIGHTLINE_OPTION.equals(options.getString(ROUTING_STYLE_KEY))) {
			routing.setRouter(routing.getStraightLine());
		} else if (ROUTE_BUNDLED_OPTION.equals(options.getString(ROUTING_STYLE_KEY))) {
			// Bundling reuses the routing object's bundling settings, enables a new EdgeBundling
			// and applies the user strength, for example the default 0.99, while edges are still
			// drawn by the straight-line router.
			BundlingSettings bundles = routing.getBundling();
			EdgeBundling bundle = new EdgeBundling();
			bundle.setEnabled(true);
			bundles.setBundle(bundle);
			bundles.setStrength(options.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
			routing.setRouter(routing.getStraightLine());
		}
	}

	/**
	 * 为模型不受支持的每个边标签设置新的 EdgeLabelModel。
	 */
	private void addEdgeLabels(Graph graph) {
		// The current node is read before next() is called, so each node's labels are handled
		// before the cursor moves on.
		NodeCursor iterator = graph.getNodeCursor();
		while (iterator.hasNext()) {
			EdgeList edges = graph.getEdgeLabels(iterator.getNode());
			for (int i = 0; i < edges.size(); i++) {
				EdgeEntry e = edges.get(i);
				// A null custom model fails both instanceof tests and is replaced too; labels
				// already using EdgeLabelImpl or EdgeLabelModel are left unchanged.
				if (!isEdgeLabel(e.getCustomModel())) {
					EdgeLabelModel model = new EdgeLabelModel();
					// The new model's own default position becomes the label's position.
					e.setCustomModel(model, model.getPosition());
				}
			}

			iterator.next();
		}
	}

	private static boolean isEdgeLabel(Object label) {
		return label instanceof EdgeLabelImpl || label instanceof EdgeLabelModel;
	}

	/**
	 * 为模型不受支持的每个节点标签设置新的 NodeLabelModel。
	 */
	private void addNodeLabels(Graph graph) {
		NodeCursor nodeCursor = graph.getNodeCursor();
		while (nodeCursor.hasNext()) {
			// Each node's realizer yields its labels by index, from 0 to getLabelCount() - 1; a
			// node with no labels is skipped.
			NodeRealizer node = graph.getRealizer(nodeCursor.getNode());
			for (int i = 0; i < node.getLabelCount(); i++) {
				LabelModel label = node.getLabel(i);
				// Same rule as for edges: a null model, or any model other than NodeLabelImpl or
				// NodeLabelModel, is replaced by a fresh NodeLabelModel at its default position.
				if (!isNodeLabel(label.getCustomModel())) {
					NodeLabelModel model = new NodeLabelModel();
					label.setCustomModel(model, model.getPosition());
				}
			}
			// The cursor advances only after all labels of the current node are processed.
			nodeCursor.next();
		}
	}
	
	private static boolean isNodeLabel(Object label) {
		return label instanceof NodeLabelImpl || label instanceof NodeLabelModel;
	}

	private final static long HASH_SEED =
			BitLattice.createLattice (4458879153591637729L, 5152931902430745664L, null)
			.mixAndHash (35082016853360L);

}
