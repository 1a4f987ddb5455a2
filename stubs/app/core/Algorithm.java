// Stand-in for the layout library's event-aware layouter wrapper.
package app.core;

public abstract class Algorithm extends app.layout.Algorithm {

    protected Algorithm() {
    }

    protected abstract void onEvent(Element event);

    protected abstract boolean accepts(Element event);
}
