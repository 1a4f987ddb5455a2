// Stand-in for the outside GraphML core: the element readers in stage order, and the walk that offers
// the elements of a DOM tree to them.
package a.g.b.core;

import a.g.b.Stage;
import a.g.b.input.ElementReader;
import a.g.b.input.NodeContext;
import a.g.b.input.ReadContext;
import a.g.b.input.ReadException;
import a.g.b.input.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class ReaderRegistry {
    private final List<ElementReader> readers = new ArrayList<>();
    private final List<Stage> stages = new ArrayList<>();

    /** Adds the reader after those of the same or an earlier stage. */
    public void add(ElementReader reader, Stage stage) {
        int i = 0;
        while (i < stages.size() && stages.get(i).compareTo(stage) <= 0) {
            i++;
        }
        readers.add(i, reader);
        stages.add(i, stage);
    }

    /**
     * Reads the child elements first, each result stored in the context under the child's key, then
     * offers the element to the readers until one sets a model. Returns that model, else the result of
     * the last child element that gave one (null if none).
     */
    public Object read(Node element, ReadContext context) throws ReadException {
        Object result = null;
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
            Object r = c.getNodeType() == Node.ELEMENT_NODE ? read(c, context) : null;
            if (r != null) {
                context.put(XmlUtils.keyOf(c), r);
                result = r;
            }
        }
        NodeContext nc = new NodeContext(element, context);
        for (ElementReader reader : readers) {
            reader.read(nc);
            if (nc.isHandled()) {
                return nc.getModel();
            }
        }
        return result;
    }
}
