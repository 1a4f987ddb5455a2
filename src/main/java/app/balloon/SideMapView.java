package app.balloon;

import app.model.ElementMap;
import app.model.Property;

/**
 * A view of a side map that writes only the edges the filter accepts.
 */
class SideMapView implements ElementMap {

    private final ElementMap target;
    private final Property filter;

    SideMapView(ElementMap target, Object filter) {
        this.target = target;
        this.filter = (Property) filter;
    }

    public Object get(Object edge) {
        return target.get(edge);
    }

    public void set(Object edge, Object value) {
        if (filter.getBool(edge)) {
            target.set(edge, value);
        }
    }
}
