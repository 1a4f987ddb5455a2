package app.table;

/** Path calculator handler type of route settings (see RouteConfigs). */
public interface PathCalculator {
}
