package app.table;

/** Initializer of route settings: prepares an edge realizer that takes the settings. */
public interface RouteInitializer {
   void apply(RouteContext context);
}
