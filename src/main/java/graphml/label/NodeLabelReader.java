/*
 * Turns a NodeLabel element into a label model and hands it back through the node context. read
 * accepts only that element in the GraphML namespace. It gets a label from createLabelParameter,
 * which attaches the label to the current node realizer when the read context supplies one, and
 * then fills it in readLabel. Filling runs icon, text, model and position, placement, then border
 * distance. Model and position names are translated through two static code tables shared by all
 * instances.
 */
package graphml.label;

import app.graph.Board;
import a.g.b.input.ElementReader;
import a.g.b.input.NodeContext;
import a.g.b.input.ReadContext;
import a.g.b.input.ReadException;
import a.g.b.input.XmlUtils;
import a.g.shared.LabelCodes;
import a.geom.Matrix2D;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodePainter;
import app.table.RealizerConfigs;
import app.tree.GroupNode;
import app.tree.GroupNodePainter;
import app.table.ConfigurableNodeRealizer;
import a.layout.Model;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An ElementReader implementation to parse a XML <code>NodeLabel</code> element.
 */
public class NodeLabelReader implements ElementReader {
	protected void readLabel(ReadContext context, Node node, LabelModel label) throws ReadException {
		// Order matters: readLabelPlacement tests the model code that readModelAndPosition may
		// have just set, so swapping those two calls would skip the offset for labels whose model
		// is only given in XML.
		readIcon(context, node, label);
		
		LabelReadUtils.readText(node, label, new ParameterHandler(), context);
				
		// try to read the model and the position
		readModelAndPosition(context, node, label);
		
		// try to read the position/location of the label
		readLabelPlacement(context, node, label);
		
		// try to read the border distance
		NamedNodeMap attrs = node.getAttributes();
		Node distance = attrs.getNamedItem("borderDistance");
		// borderDistance is optional; when present it overrides any value set in
		// createLabelParameter, including the zero given to the first label on a dynamic node.
		if(distance != null) {
			label.setBorderDistance(
					Double.parseDouble(distance.getNodeValue()));
		}
	}
	
	protected void readIcon(ReadContext context, Node node, LabelModel label) throws ReadException {
		Icon icon = 
			LabelReadUtils.readResource(node, "icon", context);
		// A missing icon leaves the label's existing icon untouched.
		if (icon != null) {
			label.setIcon(icon);
		}
	}
	
	private void readLabelPlacement(ReadContext context, Node node, LabelModel label) {
		// A placement is read only when the model code is 4 and the label already belongs to a
		// node realizer.
		if(label.getModel() == 4) {
			NodeRealizer yn = label.getNode();
			if(yn != null) {
				// read offset values
				Matrix2D offset = LabelReadUtils.readOffset(node, yn.getX(), yn.getY());
				
				// The offset is read relative to the node's x and y; a null result leaves the
				// placement unchanged.
				if (offset != null) {
					label.setPlacement(
							label.getFactory().create(offset, yn));
				}
			}
		}
	}
	
	protected void readModelAndPosition(ReadContext context, Node node, LabelModel label) throws ReadException {
		NamedNodeMap attrs = node.getAttributes();		
		
		// check whether the label has a model name
		Node namedItem = attrs.getNamedItem("modelName");
		if (namedItem != null) {
						
			String modelName = namedItem.getNodeValue();
			
			// For custom, the LabelModel and ModelParameter children are resolved through
			// context.lookup by their XML keys; the pair is installed only if the model resolves
			// to a Model, and the parameter may be null.
			if ("custom".equals(modelName)) {
				// try to read the model parameter as it is in XML
				Node customModelNode = 
					XmlUtils.findChild(node, "LabelModel", "http://www.vendor.example/xml/graphml");
				
				Object customModel = null;
				if (customModelNode != null) {
					Object key = XmlUtils.keyOf(customModelNode);
					customModel = context.lookup(key);
				}
				
				Node modelParameterNode = 
					XmlUtils.findChild(node, "ModelParameter", "http://www.vendor.example/xml/graphml");
				
				Object customParameter = null;
				if (modelParameterNode != null) {
					Object key = XmlUtils.keyOf(modelParameterNode);
					customParameter = context.lookup(key);
				}
				
				if (customModel instanceof Model) {
					label.setCustomModel((Model) customModel, customParameter);
				}
				
				// we don't try to read the modelName directly afterwards !
				return;
			}
			
			// An unknown name maps to null, which fails the Byte test, so the label keeps its
			// current model.
			Object modelCode = modelCodes.get(modelName);
			
			if (modelCode instanceof Byte) {	
				label.setModel(((Byte) modelCode).byteValue());
			}
			
			// modelPosition is read only when modelName is present and not custom;
			// modelPosition=nw looks up byte 104 and passes it to setPosition, while an unknown
			// position is ignored.
			namedItem = attrs.getNamedItem("modelPosition");
			if(namedItem != null) {
				Object positionCode = positionCodes.get(namedItem.getNodeValue());
				if(positionCode instanceof Byte) {
					label.setPosition(((Byte) positionCode).byteValue());
				}
			}
		}
	}
	/**
	 * Returns the label instance that is filled while reading.
	 */
	protected LabelModel createLabelParameter(ReadContext context, Node node) {
		// The label is attached to a node only if the page is a Board, the counters are a Graph
		// and a NodeRealizer is stored under NODE_REALIZER_KEY. Otherwise a detached LabelModel is
		// returned.
		Object page = context.getGraph();
		Graph graph = context.getCounters();
		if(page instanceof Board && graph instanceof Graph) {
			Object key = context.lookup(Flags.NODE_REALIZER_KEY);
			if(key instanceof NodeRealizer) {
				NodeRealizer node2D = (NodeRealizer) key;
				LabelModel sp = node2D.createDefaultLabelModel();
				// The first label added to a dynamic node gets a border distance of 0; later
				// labels keep the realizer's default.
				boolean specialInit = 
					isDynamicModel(node2D) && node2D.getLabelCount() == 0;
				if(specialInit) {
					sp.setBorderDistance(0.0d);
				}
				node2D.addLabel(sp);
				return sp;
			}
		}		
		return new LabelModel();
	}
	/**
	 * A group node, or a configurable realizer whose style has a GroupNodePainter registered as
	 * its NodePainter, counts as dynamic.
	 */
	private boolean isDynamicModel(NodeRealizer node2D) {
		if(node2D instanceof GroupNode) {
			return true;
		}
		if(node2D instanceof ConfigurableNodeRealizer) {
			ConfigurableNodeRealizer tn = (ConfigurableNodeRealizer) node2D;
			RealizerConfigs registry = RealizerConfigs.getInstance();
			Object model = registry.getForClass(tn.getStyleName(), 
					NodePainter.class);
			return model instanceof GroupNodePainter;
		}
		return false;
	}
	
	public void read(NodeContext context) throws ReadException {
		Node node = context.getNode();
		// Non-element nodes such as text or comments are skipped without error.
		if (node.getNodeType() != Node.ELEMENT_NODE) { 
			return;
		}
		String localName = node.getLocalName();
		if("NodeLabel".equals(localName) && "http://www.vendor.example/xml/graphml".equals(node.getNamespaceURI())) {
			
			ReadContext context1 = context.getContext();
			
			LabelModel parameter = createLabelParameter(context1, node);
			readLabel(context1, node, parameter);
			// setModel is called only for a matching NodeLabel; other elements leave the context
			// unchanged.
			context.setModel(parameter);
		}
	}
	
	/**
	 * Maps short position names to byte codes. It is filled once in the static initializer and
	 * shared by all instances, and modelCodes refers to the same map object as
	 * LabelCodes.MODEL_NAMES, not a copy.
	 */
	static final Map positionCodes = new HashMap();
	static final Map modelCodes = LabelCodes.MODEL_NAMES;		
	
	static {
		positionCodes.put("n", new Byte((byte) 108));
		positionCodes.put("nw", new Byte((byte) 104));
		positionCodes.put("ne", new Byte((byte) 105));
		
		positionCodes.put("w", new Byte((byte) 111));
		positionCodes.put("e", new Byte((byte) 110));
		
		positionCodes.put("sw", new Byte((byte) 107));
		positionCodes.put("s", new Byte((byte) 109));
		positionCodes.put("se", new Byte((byte) 106));
		
		positionCodes.put("c", new Byte((byte) 100));
		
		positionCodes.put("t", new Byte((byte) 102));
		positionCodes.put("tl", new Byte((byte) 117));
		positionCodes.put("tr", new Byte((byte) 118));
		positionCodes.put("r", new Byte((byte) 116));
		positionCodes.put("l", new Byte((byte) 115));
		positionCodes.put("bl", new Byte((byte) 119));
		positionCodes.put("b", new Byte((byte) 101));
		positionCodes.put("br", new Byte((byte) 120));
		
		positionCodes.put("anywhere", new Byte((byte) 114));
		positionCodes.put("dynamic", new Byte((byte) 112));
	}
	
	static Class parameterClass, classCache;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
	 * so callers need no throws clause.
	 */
	static Class classForName(String fqn) {
		try {
			return Class.forName(fqn);
		}
		catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
