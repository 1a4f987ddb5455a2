/*
 * One named option: a typed value (Integer, Double, Boolean or String) with its default, an
 * enabled state and string-keyed attributes. Integer and Double values are checked against the
 * MIN_VALUE/MAX_VALUE attributes of IntegerValueKeys/DoubleValueKeys. Changes of "value",
 * "enabled" and of each attribute are sent to the property change listeners.
 */
package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

public class OptionItem implements TableHost, ListenerSource {

    public static boolean m;

    private final String name;
    private final Object defaultValue;
    private Object value;
    private boolean enabled = true;
    private final Map<String, Object> attributes = new HashMap<>();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public OptionItem(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Object getDefault() {
        return defaultValue;
    }

    public Object getValue() {
        return value;
    }

    /** Throws IllegalArgumentException for a value of another type or outside the range. */
    public void setValue(Object newValue) {
        if (defaultValue instanceof Double && newValue instanceof Number) {
            newValue = ((Number) newValue).doubleValue();
        }
        if (!defaultValue.getClass().isInstance(newValue)) {
            throw new IllegalArgumentException(name + ": not a " + defaultValue.getClass().getSimpleName() + ": " + newValue);
        }
        if (newValue instanceof Number) {
            double v = ((Number) newValue).doubleValue();
            boolean isInt = newValue instanceof Integer;
            Object min = attributes.get(isInt ? IntegerValueKeys.MIN_VALUE : DoubleValueKeys.MIN_VALUE);
            Object max = attributes.get(isInt ? IntegerValueKeys.MAX_VALUE : DoubleValueKeys.MAX_VALUE);
            if (min instanceof Number && v < ((Number) min).doubleValue()
                    || max instanceof Number && v > ((Number) max).doubleValue()) {
                throw new IllegalArgumentException(name + ": " + newValue + " is out of range");
            }
        }
        Object old = value;
        value = newValue;
        listeners.firePropertyChange("value", old, newValue);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        listeners.firePropertyChange("enabled", old, enabled);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** Sent to the property change listeners as a change of the property key. */
    public void setAttribute(String key, Object value) {
        listeners.firePropertyChange(key, attributes.put(key, value), value);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }

    // The editor's names: attribute key of the name prefix, size of a color swatch, an attribute, the rows (EditRule) showing this option, attached and detached, and the
    // removal of a listener (ListenerSource).
    public static String PREFIX_KEY = "OptionItem.prefix";
    public static int swatchSize = 14;
    private final java.util.List<EditRule> rules = new java.util.ArrayList<>();

    public Object attribute(String key) {
        return getAttribute(key);
    }

    public void addRule(EditRule rule) {
        rules.add(rule);
    }

    public void removeRule(EditRule rule) {
        rules.remove(rule);
    }

    public void removeListener(PropertyChangeListener listener) {
        removePropertyChangeListener(listener);
    }
}
