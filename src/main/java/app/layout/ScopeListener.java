package app.layout;

/**
 * Receives the events of the GML parser: nested list scopes and their attributes.
 */
public interface ScopeListener {

    void beginScope(String key);

    void endScope(String key);

    void stringAttribute(String key, String value);

    void numberAttribute(String key, Number value);
}
