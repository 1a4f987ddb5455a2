/*
 * Configures the base format for writing GraphML: the constructor sets output mode, so perform
 * writes to the canonical path of the resolved URL and marks the graph saved, using a
 * GraphMLSerializer that getSerializer creates on first use.
 */
package app.graph.format;

import app.table.BitLattice;
import app.io.GraphMLSerializer;
import app.io.GraphSerializer;

/**
 * {@link app.graph.format.AbstractGraphFormat} that exports into
 * GraphML files.
 */
public class GraphMLOutput extends AbstractGraphFormat {

	public final static String WRITE_DTD_KEY = "WRITE_DTD";

	public final static String WRITE_XML_SCHEMA_KEY = "WRITE_XML_SCHEMA";
	
	public final static String IGNORE_GRAPHICS_KEY = "IGNORE_GRAPHICS";

	public final static String WRITE_EMBEDDED_RESOURCES_KEY = "WRITE_EMBEDDED_RESOURCES";
	
	/**
	 * Create a new GraphML output module.
	 */
	public GraphMLOutput() {
		super("GraphMLOutput");
		setMode(MODE_OUTPUT);
	} 
	protected GraphSerializer createWriter(){
		return new GraphMLSerializer();
	}
	private static final long CIPHER_KEY5 = ((BitLattice.createLattice(-8096492532137717749L, -1196948942345273806L, null)).mixAndHash(20963478466524L));
}
