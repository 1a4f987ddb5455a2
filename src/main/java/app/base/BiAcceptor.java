package app.base;

/**
 * Accepts key/value pairs; this base keeps nothing, subclasses forward them.
 */
public class BiAcceptor {

    public void accept(Object key, Object value) {
    }
}
