package graphml.label;

import org.w3c.dom.Node;

/**
 * Sets result[0] when a child of a LabelModel element is a column or row label model.
 */
class CustomModelVisitor implements NodeVisitor {
	private final boolean[] result;

	CustomModelVisitor(boolean[] result) {
		this.result = result;
	}

	public boolean visitChild(Node node) {
		if ("ColumnNodeLabelModel".equals(node.getLocalName()) || "RowNodeLabelModel".equals(node.getLocalName())) {
			result[0] = true;
		}
		return true;
	}
}
