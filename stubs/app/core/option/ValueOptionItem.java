// Stand-in for the layout library's option item holding a value.
package app.core.option;

public class ValueOptionItem extends OptionItem {

    private final Object value;

    public ValueOptionItem(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
