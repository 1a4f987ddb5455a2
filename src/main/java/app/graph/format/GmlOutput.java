package app.graph.format;

import app.table.BitLattice;
import app.io.GmlSerializer;
import app.io.GraphSerializer;

/**
 * {@link app.graph.format.AbstractGraphFormat} that exports into GML
 * files.
 */
public class GmlOutput extends AbstractGraphFormat {

	/**
	 * Create a new GML output module.
	 */
	public GmlOutput() {
		super("GMLOutput");
		setMode(MODE_OUTPUT);
		// Constructed disabled. Output mode makes perform() write the graph with a GmlSerializer.
		setEnabled(false);
	} 
	protected GraphSerializer createWriter(){
		return new GmlSerializer();
	}
	private static final long CIPHER_KEY3 = ((BitLattice.createLattice(202468208780737847L, -2027276438985437646L, null)).mixAndHash(86996396706560L));
}
