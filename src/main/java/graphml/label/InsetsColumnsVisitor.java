/*
 * Reacts to Insets and Columns child elements while walking a table column's XML, setting that
 * column's insets or reading nested columns into it.
 */
package graphml.label;

import a.g.b.input.ReadContext;
import a.j.grid.Column;

import org.w3c.dom.Node;

class InsetsColumnsVisitor implements NodeVisitor {
	private final Column column;
	private final ReadContext context;
	private final TableReader reader;
	
	InsetsColumnsVisitor(TableReader reader, Column column, ReadContext context) {
		this.reader = reader;
		this.column = column;
		this.context = context;
	}

	public boolean visitChild(Node node) {
		String name = node.getLocalName();
		if("Insets".equals(name)) {
			column.setInsets(TableReader.readInsets(node));
		}
		// The two checks are separate ifs, but a local name can match only one of them; Columns
		// reads through the shared reader and read context.
		if("Columns".equals(name)) {
			TableReader.readColumns(reader, column, node, context);
		}
		return true;
	}
}
