package app.balloon;

import a.f.bM;
import app.editor.OptionStorage;
import app.layout.CoreLayouter;
import app.table.EdgeSelections;
import app.table.Graph;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Base of the layout modules: the options come from createOptions() and a run calls doLayout(),
 * which usually hands a configured layouter to launchLayouter.
 */
public abstract class AbstractAlgorithm extends Module {

    private boolean selectionAware;

    // Data providers saved by backupDataProvider, one stack per key.
    private final Map<Object, LinkedList<Object>> backups = new HashMap<>();

    public AbstractAlgorithm(final String name) {
        super(name);
    }

    protected void setSelectionAware(final boolean selectionAware) {
        this.selectionAware = selectionAware;
    }

    protected OptionStorage createLoader() {
        return createOptions();
    }

    /**
     * The options of this module; empty unless a subclass adds some.
     */
    protected OptionStorage createOptions() {
        return new OptionStorage(getName());
    }

    protected void perform() {
        doLayout();
    }

    protected abstract void doLayout();

    /**
     * Runs the layouter on the context graph, if it can lay it out, then updates the view. A
     * selection-aware module hands the selection to the layouter for the run, under the layouter's
     * two selection keys, unless the graph already holds a provider there.
     */
    protected void launchLayouter(final CoreLayouter layouter) {
        final Graph graph = getContext();
        final Object[] keys = selectionAware ? new Object[] {bM.b, bM.c_2} : new Object[0];
        for (Object key : keys) {
            backupDataProvider(graph, key);
            if (graph.getDataProvider(key) == null) {
                graph.addDataProvider(key, EdgeSelections.selection(graph));
            }
        }
        try {
            if (layouter.canLayout(graph)) {
                layouter.doLayout(graph);
            }
        } finally {
            for (Object key : keys) {
                restoreDataProvider(graph, key);
            }
        }
        flushDelegate();
    }

    /**
     * Saves the data provider the graph holds under the key (null if none).
     */
    protected void backupDataProvider(final Graph graph, final Object key) {
        backups.computeIfAbsent(key, k -> new LinkedList<>()).push(graph.getDataProvider(key));
    }

    /**
     * Puts back the provider saved last under the key; removes the key if none was saved.
     */
    protected void restoreDataProvider(final Graph graph, final Object key) {
        final LinkedList<Object> saved = backups.get(key);
        final Object provider = saved == null || saved.isEmpty() ? null : saved.pop();
        if (provider == null) {
            graph.removeDataProvider(key);
        } else {
            graph.addDataProvider(key, provider);
        }
    }
}
