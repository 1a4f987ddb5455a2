package app.util;

/**
 * A read-only map by key; this base maps every key to null.
 */
public class MapAdapter {

    public Object get(Object key) {
        return null;
    }
}
