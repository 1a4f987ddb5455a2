// Stand-in for the layout library's layout stage; this stand-in has no core layouter to run.
package app.layout;

public abstract class RoutingStrategy {

    protected RoutingStrategy() {
    }

    public abstract boolean canLayout(Graph graph);

    public abstract void doLayout(Graph graph);

    protected void layoutCore(Graph graph) {
    }
}
