package app.table;

/** Handler type of route settings (see RouteConfigs). */
public interface e1 {
}
