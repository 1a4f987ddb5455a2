package app.data;

/**
 * Takes key/value pairs.
 */
public interface Sink {

    void accept(Object key, Object value);
}
