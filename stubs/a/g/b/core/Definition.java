// Stand-in for the outside GraphML core: one attribute of a <key> declaration.
package a.g.b.core;

public class Definition {
    private final String name;
    private final String value;

    /** nsURI: the attribute's namespace; this stand-in declares attributes in no namespace (null) only. */
    public Definition(String name, String nsURI, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
