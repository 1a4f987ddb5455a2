/*
 * Serializes smart node label models and their parameters as GraphML elements. write checks the
 * type of the event's object and calls the matching method. Only in those two cases is the event
 * marked handled; any other object leaves the event unhandled.
 */
package graphml.label;

import a.g.b.core.GraphMLWriter;
import a.g.b.core.ObjectWriter;
import a.g.b.core.WriteContext;
import a.g.b.core.WriteEvent;
import a.g.b.core.WriteException;
import app.table.SmartNodeLabelModel;
import app.table.SmartNodeLabelModelParameter;

public class SmartLabelModelWriter implements ObjectWriter {
	public void write(WriteEvent event)
			throws WriteException {
		Object value = event.getObject();
		if (value instanceof SmartNodeLabelModel) {
			writeSmartNodeLabelModel((SmartNodeLabelModel) value, event.getWriter(), event.getContext());
			event.setHandled(true);
		}
		else if (value instanceof SmartNodeLabelModelParameter) {
			writeSmartNodeLabelModelParameter((SmartNodeLabelModelParameter) value, event.getWriter(), event.getContext());
			event.setHandled(true);
		}
	}
	
	/**
	 * Writes eight attributes in a fixed order: node ratios, then label ratios, then offsets, then
	 * the up vector, with X before Y in each pair.
	 */
	protected void writeSmartNodeLabelModelParameter(
		SmartNodeLabelModelParameter slmp, GraphMLWriter writer, WriteContext context) {
		writer.startElement("SmartNodeLabelModelParameter", "http://www.vendor.example/xml/graphml");
		writer.writeAttribute("nodeRatioX", slmp.getNodeRatioX());
		writer.writeAttribute("nodeRatioY", slmp.getNodeRatioY());
		writer.writeAttribute("labelRatioX", slmp.getLabelRatioX());
		writer.writeAttribute("labelRatioY", slmp.getLabelRatioY());
		writer.writeAttribute("offsetX", slmp.getOffsetX());
		writer.writeAttribute("offsetY", slmp.getOffsetY());
		writer.writeAttribute("upX", slmp.getUpX());
		writer.writeAttribute("upY", slmp.getUpY());
		writer.endElement();
	}
	
	protected void writeSmartNodeLabelModel(
			SmartNodeLabelModel slm, GraphMLWriter writer, WriteContext context) {
		// Only the distance is written; nothing else from the model goes into the element.
		writer.startElement("SmartNodeLabelModel", "http://www.vendor.example/xml/graphml");
		writer.writeAttribute("distance", slm.getDistance());
		writer.endElement();		
	}
}
