package app.editor;

/**
 * An option group under the one-letter names the polyline router module uses.
 */
public class c2 extends OptionGroup {

    public void a(String key, Object value) {
        setAttribute(key, value);
    }

    public cR b(cR item) {
        return (cR) addItem(item);
    }
}
