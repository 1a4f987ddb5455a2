package app.graph.format;

import app.table.BitLattice;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Implementation of the JPEG exporter. 
 */
public class ImageIOJpgOutput extends ImageIOOutput {
	/**
	 * Creates a new JPG exporter with a new instance of {@link app.io.ImageIOPainter} and {@link javax.imageio.ImageWriter}.
	 */
	public ImageIOJpgOutput(){
		// Uses the first ImageIO writer for the jpg suffix. next() throws NoSuchElementException
		// if none is registered.
		super((ImageWriter)javax.imageio.ImageIO.getImageWritersBySuffix("jpg").next());
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(131349926854030709L, 3650322823785516349L, null)).mixAndHash(253775675220328L));
}
