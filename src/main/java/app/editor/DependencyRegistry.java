/*
 * Enables options (or option groups) of one OptionStorage only while a condition on other options
 * holds. The state is set when a dependency is added and again whenever a value the condition
 * reads changes. A dependent with several conditions is enabled while all of them hold.
 */
package app.editor;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

public class DependencyRegistry {

    private final OptionStorage storage;
    private final Map<Object, OptionCondition> conditions = new HashMap<>();

    public DependencyRegistry(OptionStorage storage) {
        this.storage = storage;
    }

    public OptionCondition condition(OptionItem item, Object value) {
        return new OptionCondition(item, value);
    }

    public OptionCondition valueCondition(String key, Object value) {
        return condition(storage.getItem(key), value);
    }

    /** Enables dependent only while item has the value. */
    public void addDependency(OptionItem item, Object value, OptionItem dependent) {
        enableOnCondition(condition(item, value), dependent);
    }

    /** Enables the option dependentKey only while the option key has the value. */
    public void enableOnValue(String key, Object value, String dependentKey) {
        enableOnCondition(valueCondition(key, value), storage.getItem(dependentKey));
    }

    /** Enables the group only while the option key has the value. */
    public void enableOnValue(String key, Object value, OptionGroup group) {
        bind(valueCondition(key, value), group);
    }

    public void enableOnCondition(OptionCondition condition, OptionItem dependent) {
        bind(condition, dependent);
    }

    private void bind(OptionCondition condition, final Object dependent) {
        conditions.merge(dependent, condition, OptionCondition::and);
        PropertyChangeListener listener = event -> {
            if ("value".equals(event.getPropertyName())) {
                update(dependent);
            }
        };
        for (OptionItem item : condition.items) {
            item.addPropertyChangeListener(listener);
        }
        update(dependent);
    }

    private void update(Object dependent) {
        boolean enabled = conditions.get(dependent).holds();
        if (dependent instanceof OptionGroup) {
            ((OptionGroup) dependent).setEnabled(enabled);
        } else {
            ((OptionItem) dependent).setEnabled(enabled);
        }
    }
}
