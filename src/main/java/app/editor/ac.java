package app.editor;

/**
 * An option set under the one-letter names the polyline router module uses.
 */
public class ac extends OptionStorage {

    public ac(String name) {
        super(name);
    }

    public void n(String section) {
        addSection(section);
    }

    public ChoiceItem a(String key, String[] values, int index) {
        return addEnum(key, values, index);
    }

    public cR a(String key, double value) {
        return (cR) add(new cR(key, value));
    }

    public cR a(String key, boolean value) {
        return (cR) add(new cR(key, value));
    }

    public cR b(String key, int value) {
        return (cR) add(new cR(key, value));
    }

    public String b_4(String key) {
        return getString(key);
    }

    public double c(String key) {
        return getDouble(key);
    }

    public boolean a(String key) {
        return getBool(key);
    }

    public int i(String key) {
        return getInt(key);
    }
}
