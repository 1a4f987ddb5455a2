package app.editor;

/**
 * A dependency registry under the one-letter names the polyline router module uses.
 */
public class N extends DependencyRegistry {

    public N(ac storage) {
        super(storage);
    }

    public void a(cR item, Object value, cR dependent) {
        addDependency(item, value, dependent);
    }
}
