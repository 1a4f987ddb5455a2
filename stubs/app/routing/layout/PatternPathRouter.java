// Stand-in for the channel router's pattern path finder: its settings; the channel router turns
// its paths horizontal first.
package app.routing.layout;

import app.routing.RoutingStrategy;

public class PatternPathRouter implements RoutingStrategy {

    private Object key;
    private double minimumDistance = 10;
    private boolean grid;
    private double gridSpacing = 20;
    private double bendCost = 1;
    private double edgeCost = 5;
    private double nodeCost = 20;
    private double additional;

    public double getMinimumDistance() {
        return minimumDistance;
    }

    public void setMinimumDistance(double distance) {
        minimumDistance = distance;
    }

    public boolean isGridRoutingEnabled() {
        return grid;
    }

    public void setGridRoutingEnabled(boolean enabled) {
        grid = enabled;
    }

    public double getGridSpacing() {
        return gridSpacing;
    }

    public void setGridSpacing(double spacing) {
        gridSpacing = spacing;
    }

    public double getBendCostFactor() {
        return bendCost;
    }

    public void setBendCostFactor(double factor) {
        bendCost = factor;
    }

    public double getEdgeCrossingCost() {
        return edgeCost;
    }

    public void setEdgeCrossingCost(double cost) {
        edgeCost = cost;
    }

    public double getNodeCrossingCost() {
        return nodeCost;
    }

    public void setNodeCrossingCost(double cost) {
        nodeCost = cost;
    }

    public void setAffectedEdgesKey(Object key) {
        this.key = key;
    }

    public void setAdditionalFactor(double factor) {
        additional = factor;
    }
}
