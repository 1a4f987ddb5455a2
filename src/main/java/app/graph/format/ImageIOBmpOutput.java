package app.graph.format;

import app.table.BitLattice;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Implementation of the BMP exporter. 
 */
public class ImageIOBmpOutput extends ImageIOOutput {
	/**
	 * Create a new BMP exporter with a new {@link app.io.ImageIOPainter} and {@link javax.imageio.ImageWriter} instance.
	 */
	public ImageIOBmpOutput(){
		// Uses the first ImageIO writer for the bmp suffix. next() throws NoSuchElementException
		// if none is registered.
		super((ImageWriter)ImageIO.getImageWritersBySuffix("bmp").next());
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(-3929262161692906451L, 5386689535962605961L, null)).mixAndHash(113832703975997L));
}
