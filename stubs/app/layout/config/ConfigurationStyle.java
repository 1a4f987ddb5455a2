// Stand-in for the layout library's configuration style constant.
package app.layout.config;

public final class ConfigurationStyle {

    private ConfigurationStyle() {
    }

    public static final ConfigurationStyle STANDARD = new ConfigurationStyle();
}
