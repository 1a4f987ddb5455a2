// Stand-in for the outside GraphML core: the graph being read, the element being read and the values
// stored by key (objects read from child elements, the current node realizer, indexes).
package a.g.b.input;

import app.table.Graph;

import java.util.HashMap;
import java.util.Map;

public class ReadContext {
    private final Graph graph;
    private final Map<Object, Object> values = new HashMap<>();
    private Object current;

    public ReadContext(Graph graph) {
        this.graph = graph;
    }

    public Object lookup(Object key) {
        return values.get(key);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    /** The graph element being read (a node while its data is read), or null. */
    public Object getGraph() {
        return current;
    }

    public void setCurrent(Object element) {
        current = element;
    }

    /** The graph being read. */
    public Graph getCounters() {
        return graph;
    }
}
