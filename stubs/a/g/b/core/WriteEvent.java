// Stand-in for the outside GraphML core: one object to be written, passed along the object writers.
package a.g.b.core;

public class WriteEvent {
    private final Object object;
    private final WriteContext context;
    private boolean handled;

    public WriteEvent(Object object, WriteContext context) {
        this.object = object;
        this.context = context;
    }

    public Object getObject() {
        return object;
    }

    public GraphMLWriter getWriter() {
        return context.getWriter();
    }

    public WriteContext getContext() {
        return context;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
