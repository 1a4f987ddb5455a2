/*
 * Reads TGF files through a TgfSerializer in input mode. It offers two boolean options, off by
 * default, that skip node labels and edge labels, and beforeRun copies them onto the serializer.
 */
package app.graph.format;

import app.editor.OptionStorage;
import app.table.BitLattice;
import app.io.GraphSerializer;
import app.io.TgfSerializer;

public class TgfInput extends AbstractGraphFormat {
	static final String TGF_INPUT_KEY = "TGF_INPUT";
	static final String IGNORE_NODE_LABELS_KEY = "IGNORE_NODE_LABELS";
	static final String IGNORE_EDGE_LABELS_KEY = "IGNORE_EDGE_LABELS";

	public TgfInput() {
		super(TGF_INPUT_KEY);
		setMode(MODE_INPUT);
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
		// The cast holds while the serializer is the TgfSerializer from createWriter.
		TgfSerializer sr=(TgfSerializer)getSerializer();
		sr.setIgnoreNodeLabels(props.getBool(IGNORE_NODE_LABELS_KEY));
		sr.setIgnoreEdgeLabels(props.getBool(IGNORE_EDGE_LABELS_KEY));
	}

	protected GraphSerializer createWriter() {
		return new TgfSerializer();
	}
	private static final long CIPHER_KEY9 = ((BitLattice.createLattice(5237399302942322897L, 1038258431890387231L, null)).mixAndHash(208875593071137L));
}
