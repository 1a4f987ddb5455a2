package app.table;

/** Initializer of route settings: prepares an edge realizer that takes the settings. */
public interface jO {
   void apply(RouteContext context);
}
