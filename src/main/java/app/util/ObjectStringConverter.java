package app.util;

/**
 * Base of converters between values of one type and their text form.
 */
public abstract class ObjectStringConverter {

    private final Class type;

    protected ObjectStringConverter(Class type) {
        this.type = type;
    }

    protected abstract Object fromString(String str) throws IllegalArgumentException;

    protected abstract String toString(Object object) throws IllegalArgumentException;
}
