/*
 * Configures the base format for reading GraphML: the constructor sets input mode so that perform
 * reads, and getSerializer builds a GraphMLSerializer on first use.
 */
package app.graph.format;

import app.table.BitLattice;
import app.io.GraphMLSerializer;
import app.io.GraphSerializer;

/**
 * {@link app.graph.format.AbstractGraphFormat} that imports
 * GraphML files.
 */
public class GraphMLInput extends AbstractGraphFormat {

	public final static String VALIDATION_KEY = "VALIDATION";
	
	/**
	 * Create a new GraphML input module.
	 */
	public GraphMLInput() {
		super("GraphMLInput");
		setMode(MODE_INPUT);
	} 
	protected GraphSerializer createWriter(){
		return new GraphMLSerializer();
	}
	private static final long CIPHER_KEY4 = ((BitLattice.createLattice(-1563858681238366348L, 7022545882389540284L, null)).mixAndHash(104188229206637L));
}
