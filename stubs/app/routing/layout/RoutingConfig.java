// Stand-in for the channel router's shared settings: affected-edges key, distance and grid.
package app.routing.layout;

public class RoutingConfig {

    Object key = LayoutContext.AFFECTED_EDGES_KEY;
    double minimumDistance = 10;
    boolean grid;
    double gridSpacing = 20;

    public void setAffectedEdgesKey(Object key) {
        this.key = key;
    }

    public void setMinimumDistance(double distance) {
        minimumDistance = distance;
    }

    public void setGridRoutingEnabled(boolean enabled) {
        grid = enabled;
    }

    public void setGridSpacing(double spacing) {
        gridSpacing = spacing;
    }
}
