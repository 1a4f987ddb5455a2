/*
 * Groups options of one OptionStorage for display (title under "OptionGroup.title"). Disabling
 * the group disables its items, also those added later.
 */
package app.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionGroup {

    private final Map<String, Object> attributes = new HashMap<>();
    private final List<OptionItem> items = new ArrayList<>();
    private boolean enabled = true;

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    /** Returns the item it was given. */
    public OptionItem addItem(OptionItem item) {
        items.add(item);
        if (!enabled) {
            item.setEnabled(false);
        }
        return item;
    }

    public List<OptionItem> getItems() {
        return items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (OptionItem item : items) {
            item.setEnabled(enabled);
        }
    }
}
