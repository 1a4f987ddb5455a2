/*
 * Dispatches on the local name of elements in the module namespace. NodeLabel goes to one of two
 * label readers. SmartNodeLabelModel and SmartNodeLabelModelParameter become models built from
 * numeric attributes. Any other name or namespace sets no model.
 */
package graphml.label;

import a.g.b.input.ElementReader;
import a.g.b.input.NodeContext;
import a.g.b.input.ReadContext;
import a.g.b.input.ReadException;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads node labels (through ModelParameterLabelReader when a column or row model places them, else
 * NodeLabelReader) and smart label models with their parameters.
 */
class ModelReader implements ElementReader {
	public void read(NodeContext context) throws ReadException {
		Node node = context.getNode();
		if (!GraphMLModule.NS.equals(node.getNamespaceURI())) {
			return;
		}
		String name = node.getLocalName();
		if ("NodeLabel".equals(name)) {
			// For column or row models, the reader gets a factory instead of a label. When called,
			// it looks up the current realizer in the read context, creates that realizer's
			// default label and adds it there, so the lookup happens only when the reader asks for
			// a label.
			final ReadContext readContext = context.getContext();
			(ModelParameterLabelReader.isCustomModel(node) ? new ModelParameterLabelReader(() -> {
				NodeRealizer realizer = (NodeRealizer) readContext.lookup(Flags.NODE_REALIZER_KEY);
				LabelModel label = realizer.createDefaultLabelModel();
				realizer.addLabel(label);
				return label;
			}) : new NodeLabelReader()).read(context);
		} else if ("SmartNodeLabelModel".equals(name)) {
			context.setModel(new SmartNodeLabelModel(number(node, "distance")));
		} else if ("SmartNodeLabelModelParameter".equals(name)) {
			// The eight attributes are passed in constructor order: node ratio, label ratio,
			// offset and up vector, each as x then y. Any one of them that is missing or malformed
			// aborts the read through number().
			context.setModel(new SmartNodeLabelModelParameter(number(node, "nodeRatioX"), number(node, "nodeRatioY"),
					number(node, "labelRatioX"), number(node, "labelRatioY"), number(node, "offsetX"),
					number(node, "offsetY"), number(node, "upX"), number(node, "upY")));
		}
	}

	/**
	 * A missing attribute reads as empty text, which fails to parse just like malformed text. Both
	 * cases become a ReadException that names the element, the attribute and the raw value.
	 */
	private static double number(Node node, String name) throws ReadException {
		String value = ((Element) node).getAttribute(name);
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new ReadException(node.getLocalName() + ": " + name + " is not a number: " + value);
		}
	}
}
