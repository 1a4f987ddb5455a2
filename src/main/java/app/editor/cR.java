package app.editor;

/**
 * An option under the one-letter name the polyline router module uses.
 */
public class cR extends OptionItem {

    public cR(String name, Object defaultValue) {
        super(name, defaultValue);
    }
}
