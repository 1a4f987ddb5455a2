// Stand-in for the outside layout graph: the graph with its one-letter provider and edge accessors.
package a.f;

import a.h.E;
import a.h.O;
import app.graph.BoardIterator;
import app.graph.Segment;
import app.model.Property;
import app.table.Graph;

public class al extends Graph {

    public E c(Object key) {
        Object p = getDataProvider(key);
        return p instanceof Property ? ((Property) p)::getBool : null;
    }

    public O C() {
        final BoardIterator it = edgeIterator();
        return new O() {
            public boolean a_5() {
                return it.hasNext();
            }

            public Segment b_4() {
                return it.next();
            }

            public void b() {
                it.advance();
            }
        };
    }

    public void b_6(Object key) {
        removeDataProvider(key);
    }
}
