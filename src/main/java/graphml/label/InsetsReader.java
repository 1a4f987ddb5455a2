/*
 * Turns an Insets element of the module namespace into an Insets2D model. Any other element leaves
 * the context's model untouched.
 */
package graphml.label;

import a.g.b.input.ElementReader;
import a.g.b.input.NodeContext;

import org.w3c.dom.Node;

/**
 * Reads an Insets element into an Insets2D.
 */
class InsetsReader implements ElementReader {
	public void read(NodeContext context) {
		Node node = context.getNode();
		if ("Insets".equals(node.getLocalName()) && GraphMLModule.NS.equals(node.getNamespaceURI())) {
			context.setModel(TableReader.readInsets(node));
		}
	}
}
