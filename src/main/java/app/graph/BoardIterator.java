package app.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Edge cursor over a snapshot: hasNext() while there is a current edge, next() returns it without
 * moving, advance() moves on.
 */
public class BoardIterator {

    private final List<Segment> items;

    private int index;

    public BoardIterator(final Collection<Segment> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasNext() {
        return index < items.size();
    }

    public Segment next() {
        return items.get(index);
    }

    public void advance() {
        index++;
    }
}
