package app.model;

/**
 * A data provider: a value per key (node, edge or any other object).
 */
public interface Property {

    Object get(Object key);

    /** True only when the value is Boolean.TRUE. */
    default boolean getBool(Object key) {
        return Boolean.TRUE.equals(get(key));
    }
}
