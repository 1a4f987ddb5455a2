/*
 * Algorithm subclass that holds a ParallelEdgesSetting, ignores every event it receives and
 * accepts every event offered.
 */
package app.balloon;

import app.core.Algorithm;
import app.core.Element;

class ListenerAdapter extends Algorithm {
    
    private final ParallelEdgesSetting owner;

    ListenerAdapter(final ParallelEdgesSetting owner) {
        this.owner = owner;
    }
    
    protected void onEvent(final Element event) {
    }

    protected boolean accepts(final Element event) {
        return true;
    }
}
