package graphml.label;

import a.g.b.core.GraphMLWriter;
import a.g.b.core.WriteContext;
import a.g.b.core.WriteException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/**
 * The resources writer: the icons that labels refer to by id, written as PNG images in base64. Kept
 * in the write context under ResourcesWriter.class.
 */
public class ResourcesWriter {
	private final List<Icon> icons = new ArrayList<>();

	/** The resource id of the icon, added on first use. */
	public String add(Icon icon) {
		if (!icons.contains(icon)) {
			icons.add(icon);
		}
		return String.valueOf(icons.indexOf(icon));
	}

	void write(WriteContext context, GraphMLWriter writer) throws WriteException {
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = icons.get(i);
			BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", png);
			} catch (IOException e) {
				throw new WriteException("Icon " + i + ": " + e.getMessage());
			}
			writer.startElement("Resource", GraphMLModule.NS);
			writer.writeAttribute("id", String.valueOf(i));
			writer.writeText(Base64.getEncoder().encodeToString(png.toByteArray()));
			writer.endElement();
		}
	}
}
