// Stand-in for the layout library's defaults key constant.
package app.layout.config;

public final class Keys {

    private Keys() {
    }

    public static final Keys DEFAULT = new Keys();
}
