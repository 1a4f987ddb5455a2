// Stand-in for the channel router's path-finder choice.
package app.routing;

public interface RoutingStrategy {
}
