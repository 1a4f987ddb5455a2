// Stand-in for the outside GraphML core's DOM helpers.
package a.g.b.input;

import org.w3c.dom.Node;

public final class XmlUtils {
    private XmlUtils() {
    }

    /** The first child element with that local name and namespace, or null. */
    public static Node findChild(Node parent, String local, String ns) {
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == Node.ELEMENT_NODE && local.equals(c.getLocalName()) && ns.equals(c.getNamespaceURI())) {
                return c;
            }
        }
        return null;
    }

    /** The context key of the object read from the element: the element itself. */
    public static Object keyOf(Node element) {
        return element;
    }
}
