package app.table;

/** Bend handler type of route settings (see RouteConfigs). */
public interface BendHandler {
}
