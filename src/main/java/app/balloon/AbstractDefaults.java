package app.balloon;

import app.graph.Board;
import app.layout.config.DefaultValues;
import app.layout.config.LayoutConfiguration;
import app.layout.tree.Anchor;
import app.layout.tree.ArcSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the defaults hooks: the hooks do nothing here; what a subclass arranges, places, sets or
 * registers is kept in {@link #defaults} by node or key.
 */
public abstract class AbstractDefaults {

    protected Object context;
    protected Object source;
    protected Object owner;
    Map items = new HashMap();
    final Map<Object, Object> defaults = new HashMap<>();

    protected void buildBinaryTree() {
    }

    protected void applyDefaults() {
    }

    protected void initDefaults() {
    }

    protected void arrange(Board board, ArcSpec spec) {
        defaults.put(board, spec);
    }

    protected void place(Board subtreeRoot, Anchor anchor) {
        defaults.put(subtreeRoot, anchor);
    }

    protected void setDefaults(Object target, DefaultValues values) {
        defaults.put(target, values);
    }

    protected void registerDefaultLayoutConfiguration(Object key, LayoutConfiguration configuration) {
        defaults.put(key, configuration);
    }
}
