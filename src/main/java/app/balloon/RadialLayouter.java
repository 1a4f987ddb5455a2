/*
 * Exposes radial layout options in an editable OptionStorage and turns the chosen values into a
 * RadialSettings. createOptions seeds each option's default from a fresh RadialSettings, and
 * applySettings maps the stored strings and numbers back to the settings' codes; the two use
 * inverse conversions, so they must be changed together. doLayout runs applySettings on the
 * loader's storage and then launches.
 */
package app.balloon;

import app.editor.DependencyRegistry;
import app.editor.ChoiceItem;
import app.editor.OptionItem;
import app.editor.OptionStorage;
import app.layout.BundlingSettings;
import app.layout.EdgeBundling;
import app.layout.radial.RadialSettings;

public class RadialLayouter extends AbstractAlgorithm {
    /**
     * Upper end of the smoothness option, also used to invert it when converting to and from the
     * settings' edge smoothness.
     */
    private static final int MAX_SMOOTHNESS = 10;
    private static final int MIN_LAYER_COUNT = 1;
    /**
     * Settings layering code that selects the BFS choice; any other code maps to the hierarchical
     * choice.
     */
    private static final int LAYERING_BFS_CODE = 4;

    protected static final String RADIAL_NAME = "RADIAL";
    protected static final String GENERAL_NAME = "GENERAL";

    // Setting keys and values.
    protected static final String CENTER_STRATEGY_KEY = "CENTER_STRATEGY";
    protected static final String CENTER_DIRECTED_VALUE = "CENTER_DIRECTED";
    protected static final String CENTER_CENTRAL_VALUE = "CENTER_CENTRAL";
    protected static final String CENTER_WEIGHTED_VALUE = "CENTER_WEIGHTED_CENTRAL";
    protected static final String CENTER_SELECTED_VALUE = "CENTER_SELECTED";

    protected static final String LAYERING_STRATEGY_KEY = "LAYERING_STRATEGY";
    protected static final String LAYERING_BFS_VALUE = "LAYERING_BFS";
    protected static final String LAYERING_HIERARCHICAL_VALUE = "LAYERING_HIERARCHICAL";
    protected static final String MINIMAL_LAYER_DISTANCE_KEY = "MINIMAL_LAYER_DISTANCE";
    protected static final String MINIMAL_NODE_DISTANCE_KEY = "MINIMAL_NODE_DISTANCE";
    protected static final String MAXIMAL_CHILD_SECTOR_SIZE_KEY = "MAXIMAL_CHILD_SECTOR_SIZE";

    protected static final String EDGE_ROUTING_STRATEGY_KEY = "EDGE_ROUTING_STRATEGY";
    protected static final String EDGE_POLYLINE_VALUE = "EDGE_POLYLINE";
    protected static final String EDGE_ARC_VALUE = "EDGE_ARC";
    protected static final String EDGE_BUNDLES_VALUE = "EDGE_BUNDLES";
    
    protected static final String EDGE_SMOOTHNESS_KEY = "EDGE_SMOOTHNESS";
    protected static final String CONSIDER_NODE_LABELS_KEY = "CONSIDER_NODE_LABELS";

    protected static final String EDGE_BUNDLING_STRENGTH_KEY = "EDGE_BUNDLING_STRENGTH";

    public RadialLayouter() {
      super(RADIAL_NAME);
    }

    protected OptionStorage createOptions() {
      OptionStorage result = new OptionStorage(getName());
      DependencyRegistry dep = new DependencyRegistry(result);
      RadialSettings settings = new RadialSettings();

      result.addSection(GENERAL_NAME);
      // The settings' center strategy code is passed directly as the default, which lines up
      // because this array order matches codes 0 to 3 set in applySettings.
      result.addEnum(CENTER_STRATEGY_KEY, new String[] { CENTER_DIRECTED_VALUE, CENTER_CENTRAL_VALUE, CENTER_WEIGHTED_VALUE, CENTER_SELECTED_VALUE },
          settings.getCenterStrategy());
      result.addEnum(
          LAYERING_STRATEGY_KEY,
          new String[] { LAYERING_BFS_VALUE, LAYERING_HIERARCHICAL_VALUE }, settings.getLayering() == LAYERING_BFS_CODE ? 0 : 1);
      result.addInt(MINIMAL_LAYER_DISTANCE_KEY, (int) settings.getLayerDistance(), 1, 1000);
      result.addInt(MINIMAL_NODE_DISTANCE_KEY, (int) settings.getNodeDistance(), 0, 300);
      result.addInt(MAXIMAL_CHILD_SECTOR_SIZE_KEY, (int) settings.getSectorSize(), 15, 360);

      // A settings routing code of 1 selects polyline and any other code selects arc; the bundles
      // choice is never the initial default.
      ChoiceItem edgeRouting = result.addEnum(EDGE_ROUTING_STRATEGY_KEY, new String[] { EDGE_POLYLINE_VALUE, EDGE_ARC_VALUE,
            EDGE_BUNDLES_VALUE }, settings.getEdgeRouting() == 1 ? 0 : 1);
      // Converts settings smoothness s to (41 - s) / 4, capped at the maximum; s = 5 gives 9, and
      // applySettings turns 9 back into 1 + (10 - 9) * 4 = 5.
      OptionItem smoothness = result.addInt(EDGE_SMOOTHNESS_KEY, (int) Math.min(MAX_SMOOTHNESS, (41.0 - settings.getEdgeSmoothness())/4.0), 1, MAX_SMOOTHNESS);
      // Ties the smoothness option to the arc routing choice, and below the bundling strength to
      // the bundles choice, through the registry.
      dep.addDependency(edgeRouting, EDGE_ARC_VALUE, smoothness);

      // Bundling strength defaults to 0.99 within 0 to 1, not taken from the settings.
      OptionItem bundlingStrength = result.addDouble(EDGE_BUNDLING_STRENGTH_KEY, 0.99, 0, 1);
      dep.addDependency(edgeRouting, EDGE_BUNDLES_VALUE, bundlingStrength );
      result.addBool(CONSIDER_NODE_LABELS_KEY, settings.isConsiderNodeLabels());
      return result;
    }

    protected void doLayout(){
      RadialSettings settings = new RadialSettings();
      applySettings(settings, getLoader());
      launchLayouter(settings);

    }
    
    /**
     * Polyline sets routing code 1 and arc code 5; bundles leaves the routing code unchanged and
     * instead enables bundling with the chosen strength.
     */
    protected void applySettings(RadialSettings settings, OptionStorage optionStorage) {
      settings.setNodeDistance(optionStorage.getInt(MINIMAL_NODE_DISTANCE_KEY));
      if (optionStorage.getString(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_POLYLINE_VALUE))
        settings.setEdgeRouting((byte) 1);
      if (optionStorage.getString(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_ARC_VALUE))
        settings.setEdgeRouting((byte) 5);
      
      if (optionStorage.getString(EDGE_ROUTING_STRATEGY_KEY).equals(EDGE_BUNDLES_VALUE)) {
        EdgeBundling edgeBundling = settings.getBundling();
        BundlingSettings bundlingSettings = new BundlingSettings();
        bundlingSettings.setEnabled(true);
        edgeBundling.apply(bundlingSettings);
        edgeBundling.setStrength(optionStorage.getDouble(EDGE_BUNDLING_STRENGTH_KEY));
      }

      settings.setEdgeSmoothness(1 + (MAX_SMOOTHNESS-optionStorage.getInt(EDGE_SMOOTHNESS_KEY))*4);

      settings.setLayerDistance(optionStorage.getInt(MINIMAL_LAYER_DISTANCE_KEY));
      settings.setSectorSize(optionStorage.getInt(MAXIMAL_CHILD_SECTOR_SIZE_KEY));
      // Central, weighted and selected map to codes 1, 2 and 3; directed or any unmatched string
      // gives 0.
      if (optionStorage.getString(CENTER_STRATEGY_KEY).equals(CENTER_CENTRAL_VALUE))
        settings.setCenterStrategy((byte) 1);
      else if (optionStorage.getString(CENTER_STRATEGY_KEY).equals(CENTER_WEIGHTED_VALUE))
        settings.setCenterStrategy((byte) 2);
      else if (optionStorage.getString(CENTER_STRATEGY_KEY).equals(CENTER_SELECTED_VALUE))
         settings.setCenterStrategy((byte) 3);
      else
        settings.setCenterStrategy((byte) 0);
      // Only the hierarchical string gives code 1; everything else falls back to
      // LAYERING_BFS_CODE.
      if (optionStorage.getString(LAYERING_STRATEGY_KEY).equals(LAYERING_HIERARCHICAL_VALUE))
        settings.setLayering((byte) 1);
      else
        settings.setLayering((byte) LAYERING_BFS_CODE);
      settings.setConsiderNodeLabels(optionStorage.getBool(CONSIDER_NODE_LABELS_KEY));
    }
}
