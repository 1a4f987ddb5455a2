package app.model;

import app.graph.Segment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Edge cursor over a snapshot: hasCurrent() while there is a current edge, current() returns it,
 * next() moves on.
 */
public class BoardIterator {

    private final List<Segment> items;

    private int index;

    public BoardIterator(final Collection<Segment> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasCurrent() {
        return index < items.size();
    }

    public Segment current() {
        return items.get(index);
    }

    public void next() {
        index++;
    }
}
