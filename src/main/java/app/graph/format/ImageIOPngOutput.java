/*
 * Exports PNG through the first ImageIO writer registered for the "png" suffix. It overrides
 * supportsTransparency to return true, which adds the transparent-background option. If no such
 * writer is registered, the iterator's next throws.
 */
package app.graph.format;

import app.table.BitLattice;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Implementation of the PNG exporter. 
 */
public class ImageIOPngOutput extends ImageIOOutput {
	/**
	 * Create a new PNG exporter.
	 */
	public ImageIOPngOutput(){
		super((ImageWriter)javax.imageio.ImageIO.getImageWritersBySuffix("png").next());
	}

	protected boolean supportsTransparency(){
		return true;
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(191837852263550091L, 5838810358678347121L, null)).mixAndHash(160100423962549L));
}
