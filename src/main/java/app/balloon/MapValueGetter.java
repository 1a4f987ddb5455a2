/*
 * Map view over the owner's option items: get looks the key up in owner.items and unwraps a
 * ValueOptionItem's value or an ObjectOptionItem's object.
 */
package app.balloon;

import app.core.option.ObjectOptionItem;
import app.core.option.OptionItem;
import app.core.option.ValueOptionItem;
import app.util.MapAdapter;

class MapValueGetter extends MapAdapter {
    private final AbstractDefaults owner;
    
    MapValueGetter(final AbstractDefaults owner) {
        this.owner = owner;
    }

    public Object get(final Object key) {
        final OptionItem value = (OptionItem)owner.items.get(key);
        if (value instanceof ValueOptionItem) {
            return ((ValueOptionItem)value).getValue();
        } else if (value instanceof ObjectOptionItem) {
            return ((ObjectOptionItem)value).getObject();
        }
        // Missing keys and option items of any other kind both yield null.
        return null;
    }
}
