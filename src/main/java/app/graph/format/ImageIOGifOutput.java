package app.graph.format;

import app.table.BitLattice;

import javax.imageio.ImageIO;

/**
 * Implementation of the GIF exporter. 
 */
public class ImageIOGifOutput extends ImageIOOutput{
	/**
	 * Create a new GIF exporter.
	 */
	public ImageIOGifOutput(){
		// Uses the first ImageIO gif writer. Transparency is enabled below, so the transparent
		// background option appears.
		super(javax.imageio.ImageIO.getImageWritersBySuffix("gif").next());
	}
	
	protected boolean supportsTransparency(){
		return true;
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(5122295564131161609L, 2723381811060274579L, null)).mixAndHash(195774860001602L));
}
