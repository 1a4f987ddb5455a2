// Stand-in for the outside GraphML core: one DOM element offered to the element readers, and the
// slot for what a reader made of it.
package a.g.b.input;

import org.w3c.dom.Node;

public class NodeContext {
    private final Node node;
    private final ReadContext context;
    private Object model;
    private boolean handled;

    public NodeContext(Node node, ReadContext context) {
        this.node = node;
        this.context = context;
    }

    public Node getNode() {
        return node;
    }

    public ReadContext getContext() {
        return context;
    }

    /** Marks the element read. */
    public void setModel(Object model) {
        this.model = model;
        handled = true;
    }

    public Object getModel() {
        return model;
    }

    public boolean isHandled() {
        return handled;
    }
}
