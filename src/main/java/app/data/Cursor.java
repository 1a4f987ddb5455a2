package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Walks a snapshot of a collection: hasCurrent() while there is a current element, next() advances.
 */
public class Cursor {

    private final List<?> items;

    private int index;

    public Cursor(final Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean hasCurrent() {
        return index < items.size();
    }

    public Object current() {
        return items.get(index);
    }

    public void next() {
        index++;
    }
}
