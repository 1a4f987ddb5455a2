// Stand-in for the layout library's keys of the port side maps.
package app.layout;

public final class PortSideKeys {

    private PortSideKeys() {
    }

    public static final Object SOURCE_SIDE_MAP_KEY = "PortSideKeys.SOURCE_SIDE_MAP_KEY";
    public static final Object TARGET_SIDE_MAP_KEY = "PortSideKeys.TARGET_SIDE_MAP_KEY";
}
