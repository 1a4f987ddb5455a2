// Stand-in for the layout library's layout configuration: two options, a style and a mode.
package app.layout.config;

public class LayoutConfiguration {

    final ConfigurationOption first;
    final ConfigurationOption second;
    ConfigurationStyle style;
    int mode;

    public LayoutConfiguration(ConfigurationOption first, ConfigurationOption second) {
        this.first = first;
        this.second = second;
    }

    public void setStyle(ConfigurationStyle style) {
        this.style = style;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
