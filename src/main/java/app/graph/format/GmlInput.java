package app.graph.format;

import app.table.BitLattice;
import app.io.GmlSerializer;
import app.io.GraphSerializer;

/**
 * {@link app.graph.format.AbstractGraphFormat} that imports GML files.
 */
public class GmlInput extends AbstractGraphFormat {

	/**
	 * Create a new GML input module.
	 */
	public GmlInput() {
		super("GMLInput");
		// Input mode makes perform() read the resolved file into the active graph with a
		// GmlSerializer.
		setMode(MODE_INPUT);
	}

	protected GraphSerializer createWriter(){
		return new GmlSerializer();
	}
	private static final long CIPHER_KEY2 = ((BitLattice.createLattice(6401301007475025020L, 6689300210568856424L, null)).mixAndHash(169619686293007L));
}
