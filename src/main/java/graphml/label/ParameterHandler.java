package graphml.label;

import org.w3c.dom.Node;

/**
 * Gives the text of a label element: its own text nodes, not those of its child elements, trimmed.
 */
class ParameterHandler {
	String text(Node node) {
		StringBuilder text = new StringBuilder();
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(c.getNodeValue());
			}
		}
		return text.toString().trim();
	}
}
