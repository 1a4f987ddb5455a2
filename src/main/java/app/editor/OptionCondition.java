/*
 * A test of option values: it holds while every listed option has its listed value.
 */
package app.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OptionCondition {

    final List<OptionItem> items = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    private OptionCondition() {
    }

    OptionCondition(OptionItem item, Object value) {
        items.add(item);
        values.add(value);
    }

    /** A new condition that holds while both this one and the other hold. */
    public OptionCondition and(OptionCondition other) {
        OptionCondition both = new OptionCondition();
        both.items.addAll(items);
        both.items.addAll(other.items);
        both.values.addAll(values);
        both.values.addAll(other.values);
        return both;
    }

    public boolean holds() {
        for (int i = 0; i < items.size(); i++) {
            if (!Objects.equals(items.get(i).getValue(), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
