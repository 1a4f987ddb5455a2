package app.util;

/**
 * Looks up the layout target of a source; a source is its own target.
 */
public final class Layouts {

    private Layouts() {
    }

    public static Object lookup(Object source) {
        return source;
    }
}
