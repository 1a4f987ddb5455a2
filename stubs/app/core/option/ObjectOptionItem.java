// Stand-in for the layout library's option item holding an object.
package app.core.option;

public class ObjectOptionItem extends OptionItem {

    private final Object object;

    public ObjectOptionItem(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
