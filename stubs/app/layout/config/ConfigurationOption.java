// Stand-in for the layout library's configuration option constant.
package app.layout.config;

public final class ConfigurationOption {

    private ConfigurationOption() {
    }

    public static final ConfigurationOption STANDARD = new ConfigurationOption();
}
