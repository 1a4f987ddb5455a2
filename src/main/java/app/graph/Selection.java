package app.graph;

/**
 * A selection readable as data: getBool is true for selected elements.
 */
public interface Selection extends PropertyMap {

    void select(Segment segment, boolean selected);

    void apply(Object key, Object value);
}
