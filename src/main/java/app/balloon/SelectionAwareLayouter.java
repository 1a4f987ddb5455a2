package app.balloon;

import app.algo.Scope;
import app.layout.CoreLayouter;
import app.layout.core.DefaultCoreLayouter;
import app.layout.filter.Filter;
import app.layout.path.PathLayout;

/**
 * Layout stage that selects the edges at filtered nodes, runs a core layouter
 * on that selection and can afterwards run a path layout on it.
 */
class SelectionAwareLayouter extends app.layout.RoutingStrategy {
  /**
   * Flag indicating whether a path layout is run on the selection
   * after the core layout.
   */
  private boolean enabled = true;

  /**
   * Creates a new instance of SelectionAwareLayouter.
   */
  public SelectionAwareLayouter() {
    coreLayouter = new DefaultCoreLayouter();
    selectionKey = CoreLayouter.DEFAULT_KEY;
  }

  /**
   * Returns whether a path layout is run on the selection
   * after the core layout.
   * Default is enabled == true.
   */
  public boolean getEnabled() {
    return this.enabled;
  }

  /**
   * Sets whether a path layout is run on the selection
   * after the core layout.
   * Default is enabled == true.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * The layouter that is invoked on the selected component.
   */
  private CoreLayouter coreLayouter;

  /**
   * The selection key that is used by the core layouter.
   */  
  private Object selectionKey;

  /**
   * Returns a key that can be used for the selected elements.
   */
  public Object getSelectionKey() {
    return selectionKey;
  }

  /**
   * Sets a key that can be used for the selected elements.
   */
  public void setSelectionKey(Object key) {
    this.selectionKey = key;
  }

  /**
   * Returns the layouter to use for the selected elements.
   */
  public CoreLayouter getCoreLayouter() {
    return coreLayouter;
  }

  /**
   * Sets the layouter to use for the selected elements.
   */
  public void setCoreLayouter(CoreLayouter coreLayouter) {
    this.coreLayouter = coreLayouter;
  }
  
  /**
   * @return true.
   * @see app.layout.RoutingStrategy#canLayout
   */
  public boolean canLayout(app.layout.Graph graph) {
    return true;
  }
  
  /**
   * Invokes the layout algorithm.
   * @param graph The graph to be layout.
   * @see app.layout.RoutingStrategy#doLayout
   */
  public void doLayout(app.layout.Graph graph) {
    // Filtering and selection run only when the graph has no selection yet; otherwise only the
    // core layout runs.
    if (!Filter.hasSelection(graph)) {
      Filter filter = new Filter(graph);

      Scope scope = new Scope(graph);
      
      app.graph.Selection sel = graph.getSelection();
      boolean doIt = false;
      
      // Every segment with at least one accepted end is selected and added to the scope, and doIt
      // records whether any such segment was found.
      for (app.graph.BoardIterator it = graph.iterator(); it.hasNext(); it.advance()) {
        app.graph.Segment segment = it.next();
        if (filter.accepts(segment.getSource()) ||
            filter.accepts(segment.getTarget())) {
          //Selects the segment if one of its ends is accepted by the filter.
          sel.select(segment, true);
          scope.add(segment);
          doIt = true;
        }
      }

      // The core layout runs before the selection steps, even when no segment was selected.
      layoutCore(graph);

      if (doIt) {
        // The scope is finished only when at least one segment was added to it.
        scope.finish();
        //Runs the core layouter with the selection registered under the selection key.
        runCoreLayout(graph, sel);

        //Runs a path layout keyed to the SELECTED_LABELS data.
        if (enabled) {
          final String SELECTED_LABELS = "SELECTED_LABELS";
          // The hook is registered under SELECTED_LABELS only while the path layout runs and is
          // removed right after.
          graph.putData(SELECTED_LABELS, new SelectedLabelsHook(this, graph, sel));
          PathLayout pl = new PathLayout();
          pl.setMode((byte) 0);
          pl.setReversed(false);
          pl.setCompact(true);
          pl.setKey(SELECTED_LABELS);
          pl.doLayout(graph);
          graph.removeData(SELECTED_LABELS);
        }
        
      }
      // The selection is written back and the filter closed whether or not any segment was
      // selected.
      graph.setSelection(sel);
      filter.close();
    } else {
      layoutCore(graph);
    }
  }

  /**
   * Helper method that temporary changes the selection relevant data
   * in the graph for the core layout and invokes the core layout.
   */ 
  protected void runCoreLayout(app.layout.Graph graph, app.graph.Selection sel) {
    // Without a core layouter the whole selection run is skipped.
    if (coreLayouter == null) {
      return;
    }
    app.graph.PropertyMap data = null;
    // Data already stored under the key is saved and replaced by the selection for the duration of
    // the core layout.
    if (selectionKey != null) {
      data = graph.getData(selectionKey);
      graph.putData(selectionKey, sel);
    }
    // Only a DefaultCoreLayouter is pointed at the key; any other layouter runs with its own
    // settings.
    if (coreLayouter instanceof DefaultCoreLayouter) {
      DefaultCoreLayouter dcl = (DefaultCoreLayouter) coreLayouter;
      dcl.setMode((byte) 2);
      dcl.setKey(selectionKey);
    }
    coreLayouter.doLayout(graph);
    graph.removeData(selectionKey);

    // Earlier data is put back; if there was none, the key stays removed after the run.
    if (data != null) {
      graph.putData(selectionKey, data);
    }
  }
}
