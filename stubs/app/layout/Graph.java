// Stand-in for the layout library's graph: the graph with a live selection view and data by key.
package app.layout;

import app.graph.BoardIterator;
import app.graph.PropertyMap;
import app.graph.Segment;
import app.graph.Selection;

public class Graph extends app.table.Graph {

    /** A live view of this graph's selection. */
    public Selection getSelection() {
        return new Selection() {
            public Object get(Object key) {
                return isSelected(key);
            }

            public void select(Segment segment, boolean selected) {
                setSelected(segment, selected);
            }

            public void apply(Object key, Object value) {
                setSelected(key, Boolean.TRUE.equals(value));
            }
        };
    }

    /** The selection views are live, so this only tells the listeners. */
    public void setSelection(Selection selection) {
        fireSelectionChanged();
    }

    public BoardIterator iterator() {
        return edgeIterator();
    }

    public PropertyMap getData(Object key) {
        Object provider = getDataProvider(key);
        return provider instanceof PropertyMap ? (PropertyMap) provider : null;
    }

    public void putData(Object key, PropertyMap data) {
        addDataProvider(key, data);
    }

    public void removeData(Object key) {
        removeDataProvider(key);
    }
}
