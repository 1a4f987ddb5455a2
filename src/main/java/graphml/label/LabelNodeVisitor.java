package graphml.label;

import org.w3c.dom.Node;

/**
 * Records the model of a label element: the first child element of LabelModel (name and element in
 * slot 0) and of ModelParameter (slot 1).
 */
class LabelNodeVisitor implements NodeVisitor {
	private final String[] names;
	private final Node[] nodes;

	LabelNodeVisitor(ModelParameterLabelReader reader, String[] names, Node[] nodes) {
		this.names = names;
		this.nodes = nodes;
	}

	public boolean visitChild(Node node) {
		final int slot = "LabelModel".equals(node.getLocalName()) ? 0 : "ModelParameter".equals(node.getLocalName()) ? 1 : -1;
		if (slot >= 0) {
			TableReader.visitChildren(node, c -> {
				names[slot] = c.getLocalName();
				nodes[slot] = c;
				return false;
			});
		}
		return true;
	}
}
