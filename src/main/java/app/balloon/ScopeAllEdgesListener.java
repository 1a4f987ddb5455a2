package app.balloon;

import app.model.Property;

/**
 * Scope provider of the channel router: every edge is in scope.
 */
class ScopeAllEdgesListener implements Property {

    ScopeAllEdgesListener(ChannelEdgeRouter owner) {
    }

    public Object get(Object edge) {
        return Boolean.TRUE;
    }
}
