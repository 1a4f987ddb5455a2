/*
 * Writes TGF files through a TgfSerializer in output mode, and the module starts disabled. Two
 * boolean options, off by default, skip node and edge labels, and beforeRun copies them onto the
 * serializer.
 */
package app.graph.format;

import app.editor.OptionStorage;
import app.table.BitLattice;
import app.io.GraphSerializer;
import app.io.TgfSerializer;

public class TgfOutput extends AbstractGraphFormat {
	static final String IGNORE_NODE_LABELS_KEY = "IGNORE_NODE_LABELS";
	static final String IGNORE_EDGE_LABELS_KEY = "IGNORE_EDGE_LABELS";

	public TgfOutput() {
		super("TGF_OUTPUT");
		setMode(MODE_OUTPUT);
		setEnabled(false);
	}

	@Override
	protected OptionStorage createLoader(){
		// The option storage is named after the module's name.
		OptionStorage props = new OptionStorage(getName());
		props.addBool(IGNORE_NODE_LABELS_KEY, false);
		props.addBool(IGNORE_EDGE_LABELS_KEY, false);
		return props;
	}

	@Override
	protected void beforeRun() {
		OptionStorage props=getLoader();
		// The cast holds while the serializer is the TgfSerializer that createWriter returns.
		TgfSerializer sr=(TgfSerializer)getSerializer();
		sr.setIgnoreNodeLabels(props.getBool(IGNORE_NODE_LABELS_KEY));
		sr.setIgnoreEdgeLabels(props.getBool(IGNORE_EDGE_LABELS_KEY));
	}

	protected GraphSerializer createWriter() {
		return new TgfSerializer();
	}
	private static final long CIPHER_KEY10 = ((BitLattice.createLattice(8510660317004966778L, 7447363724888471331L, null)).mixAndHash(128291835229760L));
}
