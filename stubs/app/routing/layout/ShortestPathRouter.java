// Stand-in for the channel router's shortest path finder: its settings; the channel router turns
// its paths vertical first.
package app.routing.layout;

import app.routing.RoutingStrategy;

public class ShortestPathRouter implements RoutingStrategy {

    private Object key;
    private int minimumDistance = 10;
    private boolean grid;
    private int gridSpacing = 20;
    private double edgeCost = 5;

    public int getMinimumDistance() {
        return minimumDistance;
    }

    public void setMinimumDistance(int distance) {
        minimumDistance = distance;
    }

    public boolean isGridRoutingEnabled() {
        return grid;
    }

    public void setGridRoutingEnabled(boolean enabled) {
        grid = enabled;
    }

    public int getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(int spacing) {
        gridSpacing = spacing;
    }

    public void setAffectedEdgesKey(Object key) {
        this.key = key;
    }

    public void setEdgeCrossingCost(double cost) {
        edgeCost = cost;
    }
}
