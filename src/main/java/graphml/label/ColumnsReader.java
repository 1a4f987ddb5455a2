/*
 * Handles Columns and Rows elements whose parent is a Table in the module namespace. Both fill the
 * TableIndex shared through the read context, then hand that same index back as the element's
 * model.
 */
package graphml.label;

import a.g.b.input.ElementReader;
import a.g.b.input.NodeContext;
import a.j.grid.Row;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the Columns and Rows of a Table element into the table index of the read context.
 */
class ColumnsReader extends TableReader implements ElementReader {
	public void read(final NodeContext context) {
		Node node = context.getNode();
		// Elements in another namespace, or not under a Table, are left to other readers and set
		// no model.
		if (!GraphMLModule.NS.equals(node.getNamespaceURI()) || !"Table".equals(node.getParentNode().getLocalName())) {
			return;
		}
		if ("Columns".equals(node.getLocalName())) {
			readColumns(this, null, node, context.getContext());
			context.setModel(index(context.getContext()));
		} else if ("Rows".equals(node.getLocalName())) {
			// Only direct Row children are indexed, each under its id attribute; other child
			// elements are skipped.
			visitChildren(node, c -> {
				if ("Row".equals(c.getLocalName())) {
					index(context.getContext()).add(new Row(((Element) c).getAttribute("id")));
				}
				// Returning true keeps the visit going over every remaining child.
				return true;
			});
			context.setModel(index(context.getContext()));
		}
	}
}
