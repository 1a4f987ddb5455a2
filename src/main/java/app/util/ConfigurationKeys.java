package app.util;

/**
 * Keys of default layout configurations, one per owner.
 */
public final class ConfigurationKeys {

    private ConfigurationKeys() {
    }

    public static Object keyFor(Object owner) {
        return "configuration:" + owner;
    }
}
