package app.model;

import java.util.Map;

/**
 * A writable data provider.
 */
public interface ElementMap extends Property {

    void set(Object key, Object value);

    /** A live map view of the given backing map. */
    static ElementMap wrap(final Map<Object, Object> backing) {
        return new ElementMap() {
            public Object get(Object key) {
                return backing.get(key);
            }

            public void set(Object key, Object value) {
                backing.put(key, value);
            }
        };
    }
}
