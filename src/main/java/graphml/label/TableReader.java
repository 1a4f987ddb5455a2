package graphml.label;

import a.g.b.input.ReadContext;
import a.j.grid.Column;
import app.geometry.Insets2D;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the parts of a table: insets, and nested columns into the TableIndex of the read context.
 */
class TableReader {
	/** Offers the child elements to the visitor in order, until it returns false. */
	static void visitChildren(Node node, NodeVisitor visitor) {
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE && !visitor.visitChild(c)) {
				return;
			}
		}
	}

	/** The top, left, bottom and right attributes; a missing one is 0. */
	static Insets2D readInsets(Node node) {
		Element e = (Element) node;
		return new Insets2D(number(e, "top"), number(e, "left"), number(e, "bottom"), number(e, "right"));
	}

	/** Adds the Column children of a Columns element, as columns of the parent (null: none), to the index. */
	static void readColumns(final TableReader reader, final Column parent, Node node, final ReadContext context) {
		visitChildren(node, c -> {
			if ("Column".equals(c.getLocalName())) {
				Column column = new Column(((Element) c).getAttribute("id"), parent);
				index(context).add(column);
				visitChildren(c, new InsetsColumnsVisitor(reader, column, context));
			}
			return true;
		});
	}

	/** The context's table index, created on first use. */
	static TableIndex index(ReadContext context) {
		TableIndex index = (TableIndex) context.lookup(TableIndex.class);
		if (index == null) {
			context.put(TableIndex.class, index = new TableIndex());
		}
		return index;
	}

	private static double number(Element e, String name) {
		String value = e.getAttribute(name);
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}
}
