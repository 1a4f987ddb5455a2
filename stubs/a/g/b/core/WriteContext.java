// Stand-in for the outside GraphML core: the writer, values by key and the chain of object writers.
package a.g.b.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteContext {
    private final GraphMLWriter writer;
    private final Map<Object, Object> values = new HashMap<>();
    private final List<ObjectWriter> objectWriters = new ArrayList<>();

    public WriteContext(GraphMLWriter writer) {
        this.writer = writer;
    }

    public GraphMLWriter getWriter() {
        return writer;
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public void addObjectWriter(ObjectWriter w) {
        objectWriters.add(w);
    }

    /** Offers the object to the object writers in order until one handles it; false if none does. */
    public boolean writeObject(Object object) throws WriteException {
        WriteEvent event = new WriteEvent(object, this);
        for (ObjectWriter w : objectWriters) {
            w.write(event);
            if (event.isHandled()) {
                return true;
            }
        }
        return false;
    }
}
