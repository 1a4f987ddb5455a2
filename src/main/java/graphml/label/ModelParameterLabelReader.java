/*
 * Reads a NodeLabel whose position is given relative to a table column or row rather than by a
 * named model. The label comes from a default source instead of a node realizer.
 * readModelAndPosition then collects a model element and a parameter element, requires the
 * parameter name to begin with the model name, and picks the column or row branch by the Column
 * prefix. That branch takes an offset from the model element and the id, inside flag and position
 * from the parameter element, resolves the id through the table index in the read context, and
 * installs the pair as the label's custom model. isCustomModel tests a node for this form.
 */
package graphml.label;

import a.g.b.input.ReadContext;
import a.g.b.input.XmlUtils;
import app.table.LabelModel;
import a.j.grid.Column;
import a.j.grid.ColumnOffset;
import a.j.grid.LabelModelSource;
import a.j.grid.Row;
import a.j.grid.RowOffset;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class ModelParameterLabelReader extends NodeLabelReader {
	/**
	 * Source of every label this reader creates; see createLabelParameter.
	 */
	private final LabelModelSource defaultParameter;
	
	ModelParameterLabelReader(LabelModelSource defaultParameter) {
		this.defaultParameter = defaultParameter;
	}

	protected void readModelAndPosition(ReadContext context, Node node, LabelModel label) {
		// Starts with placeholder names and null nodes, and LabelNodeVisitor receives both arrays;
		// the checks below read whatever the arrays hold after the walk. If the names stay as
		// initialized, ParameterName does not start with ModelName and the method throws the
		// not-applicable error.
		final String[] modelParameterName = new String[] {
				"ModelName", "ParameterName"
		};
		final Node[] nodes = new Node[] { null, null };
		
		TableReader.visitChildren(node, new LabelNodeVisitor(this, modelParameterName, nodes));
			
		// check model parameter name
		if (modelParameterName[1].startsWith(modelParameterName[0])) {
			// Any model name beginning with Column takes the column branch; every other matching
			// pair is handled as a row model.
			if (modelParameterName[0].startsWith("Column")) {
				Node offsetNode = 
					nodes[0].getAttributes().getNamedItem("offset");
				if (offsetNode != null) {
					// Double.parseDouble throws NumberFormatException for a non-numeric offset,
					// and that exception propagates out of the reader.
					double offset = Double.parseDouble(offsetNode.getNodeValue());
					
					NamedNodeMap attrs = nodes[1].getAttributes();
					Node id = attrs.getNamedItem("id");
					if (id != null) {
						String columnId = id.getNodeValue();
						
						boolean inside = false;
						
						Node insideNode = attrs.getNamedItem("inside");
						if (insideNode != null) {
							// Boolean.valueOf gives true only for the text true in any letter
							// case; any other present value, such as yes or 1, gives false rather
							// than an error.
							inside = Boolean.valueOf(insideNode.getNodeValue()).booleanValue();
						}
						else {
							throw new IllegalArgumentException("Missing \"inside\" attribute for node " + modelParameterName[1] + ".");							
						}
						
						Column column = null;
						// Resolves the id against the table index of this read context, so the
						// column must already be indexed when the label is read; an unknown id
						// fails just below.
						column = TableReader.index(context).findColumn(columnId);							
						if (column == null) {
							throw new IllegalArgumentException("Missing column for label (" + "column id: " + columnId + ").");
						}						
						
						double verticalPosition = 0.0d;
						Node positionNode = attrs.getNamedItem("verticalPosition");
						if (positionNode != null) {
							verticalPosition = Double.parseDouble(positionNode.getNodeValue());
						}							
						else {
							throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + modelParameterName[1] + ".");							
						}						
						
						// For offset=5, inside=true and verticalPosition=0.5, the label gets
						// ColumnOffset(5.0) as its model and ColumnOffset.of(column, true, 0.5) as
						// its parameter.
						label.setCustomModel(
								new ColumnOffset(offset),
								ColumnOffset.of(column, inside, verticalPosition));						
					}
					else {
						throw new IllegalArgumentException("Missing \"id\" attribute for node " + modelParameterName[1] + ".");
					}
				}
				else {
					throw new IllegalArgumentException("Missing \"offset\" attribute for node " + modelParameterName[0] + ".");										
				}				
			}
			else {
				Node offsetNode = 
					nodes[0].getAttributes().getNamedItem("offset");
				if (offsetNode != null) {
					double offset = Double.parseDouble(offsetNode.getNodeValue());
					
					NamedNodeMap attrs = nodes[1].getAttributes();
					Node id = attrs.getNamedItem("id");
					if (id != null) {						
						String rowId = id.getNodeValue();
						
						boolean inside = false;
						
						Node insideNode = attrs.getNamedItem("inside");
						if (insideNode != null) {
							inside = Boolean.valueOf(insideNode.getNodeValue()).booleanValue();
						}
						else {
							throw new IllegalArgumentException("Missing \"inside\" attribute for node " + modelParameterName[1] + ".");							
						}
						
						Row row = null;
						// Mirrors the column branch, with a row lookup and a horizontalPosition
						// attribute in place of verticalPosition.
						row = TableReader.index(context).findRow(rowId);							
						if (row == null) {
							throw new IllegalArgumentException("Missing row for label (" + "row id: " + rowId + ").");
						}						
						
						double horizontalPosition = 0.0d;
						Node positionNode = attrs.getNamedItem("horizontalPosition");
						if (positionNode != null) {
							horizontalPosition = Double.parseDouble(positionNode.getNodeValue());
						}							
						else {
							throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + modelParameterName[1] + ".");							
						}						
						
						label.setCustomModel(
								new RowOffset(offset),
								RowOffset.of(row, inside, horizontalPosition));						
					}
					else {
						throw new IllegalArgumentException("Missing \"id\" attribute for node " + modelParameterName[1] + ".");
					}
				}
				else {
					throw new IllegalArgumentException("Missing \"offset\" attribute for node " + modelParameterName[0] + ".");										
				}								
			}
		}
		else {
			throw new IllegalArgumentException("Model parameter not applicable for label model.");
		}
	}	
	
	/**
	 * Unlike the base version, returns a fresh model from the default source and never attaches it
	 * to a node realizer.
	 */
	protected LabelModel createLabelParameter(ReadContext context, Node node) {
		return defaultParameter.createLabelModel();
	}
	
	/**
	 * True only when modelName is custom, a LabelModel child exists in the GraphML namespace, and
	 * CustomModelVisitor sets the flag while walking that child; a missing modelName gives false.
	 */
	static boolean isCustomModel(Node node) {
		NamedNodeMap attrs = node.getAttributes();
		Node namedItem = attrs.getNamedItem("modelName");
		if (namedItem != null && "custom".equals(namedItem.getNodeValue())) {
			Node customModelNode = 
				XmlUtils.findChild(node, "LabelModel", "http://www.vendor.example/xml/graphml");
			if (customModelNode != null) {
				// A one-element array, so the visitor can write its result back to this method.
				final boolean[] result = new boolean[] { false };
				TableReader.visitChildren(customModelNode, new CustomModelVisitor(result));
				return result[0];
			}
		}
		return false;
	}
}
