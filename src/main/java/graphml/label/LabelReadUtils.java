package graphml.label;

import a.g.b.input.ReadContext;
import a.g.b.input.ReadException;
import a.g.b.input.XmlUtils;
import a.geom.Matrix2D;
import app.table.LabelModel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the parts of a label element: text, resources and the free offset.
 */
final class LabelReadUtils {
	private LabelReadUtils() {
	}

	static void readText(Node node, LabelModel label, ParameterHandler handler, ReadContext context) throws ReadException {
		label.setText(handler.text(node));
	}

	/**
	 * The icon of the Resource element whose id the attribute names (an image in base64), or null
	 * without the attribute. A decoded icon is kept in the context under the resource element's key.
	 */
	static Icon readResource(Node node, String attr, ReadContext context) throws ReadException {
		Node id = node.getAttributes().getNamedItem(attr);
		if (id == null) {
			return null;
		}
		NodeList resources = node.getOwnerDocument().getElementsByTagNameNS(GraphMLModule.NS, "Resource");
		for (int i = 0; i < resources.getLength(); i++) {
			Element r = (Element) resources.item(i);
			if (id.getNodeValue().equals(r.getAttribute("id"))) {
				Object icon = context.lookup(XmlUtils.keyOf(r));
				try {
					BufferedImage image = icon != null ? null
							: ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.getTextContent().trim())));
					if (image != null) {
						context.put(XmlUtils.keyOf(r), icon = new ImageIcon(image));
					}
				} catch (IOException | IllegalArgumentException e) {
					// reported below
				}
				if (icon == null) {
					throw new ReadException("Resource " + id.getNodeValue() + " is not an image");
				}
				return (Icon) icon;
			}
		}
		throw new ReadException("No resource " + id.getNodeValue() + " for " + attr);
	}

	/** The box at the x and y attributes (offsets from the node's corner), or null without them. */
	static Matrix2D readOffset(Node node, double nodeX, double nodeY) {
		Node x = node.getAttributes().getNamedItem("x");
		Node y = node.getAttributes().getNamedItem("y");
		if (x == null || y == null) {
			return null;
		}
		return new Matrix2D(nodeX + Double.parseDouble(x.getNodeValue()), nodeY + Double.parseDouble(y.getNodeValue()), 0, 0, 0, -1);
	}
}
