package app.balloon;

import app.graph.PropertyMap;
import app.graph.Selection;

/**
 * The data the selected-labels path layout reads: true for the selected elements.
 */
class SelectedLabelsHook implements PropertyMap {

    private final Selection selection;

    SelectedLabelsHook(SelectionAwareLayouter owner, app.layout.Graph graph, Selection selection) {
        this.selection = selection;
    }

    public Object get(Object key) {
        return selection.getBool(key);
    }
}
