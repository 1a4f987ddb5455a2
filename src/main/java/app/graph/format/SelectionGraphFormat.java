/*
 * Base for image exporters whose serializer is a GraphPainter built by createPainter; both
 * constructors force output mode and disable the module. setupGraphs makes the copy view
 * non-interactive, runs the base setup and gives settings2 to the painter. Subclasses call
 * applySelection and applyTiling after setupGraphs, while the serializer is still the painter,
 * because applySelection casts it to GraphPainter. applyTiling may then wrap the serializer, so
 * callers must restore the painter afterwards.
 */
package app.graph.format;

import app.editor.OptionStorage;
import app.table.BitLattice;
import app.table.GraphView;
import app.io.GraphPainter;
import app.io.GraphSerializer;
import app.io.TilingSettings;

/**
 * Abstract module that exports into graphics formats.
 */
public abstract class SelectionGraphFormat extends AbstractGraphFormat {
	
	protected static final String SELECTION_PAINTING_KEY = "SELECTION_PAINTING";
	
	/**
	 * Create a new graphics format writer.
	 */
	protected SelectionGraphFormat(String internalName, String shortDesc, String iconName) {
		super(internalName, shortDesc, iconName);
		setMode(MODE_OUTPUT);
		setEnabled(false);
	} 
	
	protected SelectionGraphFormat(String name) {
		super(name);
		setMode(MODE_OUTPUT);
		setEnabled(false);
	} 
	
	protected void defineSelectionProperties(OptionStorage props){
		props.addBool(SELECTION_PAINTING_KEY, false);
	}

	protected void setupGraphs(GraphView copy, GraphView original){
		copy.setInteractive(false);
		super.setupGraphs(copy, original);
		((GraphPainter)getSerializer()).setSettings(settings2);
	}

	protected void applySelection(){
		OptionStorage props=getLoader();
		((GraphPainter)getSerializer()).setPaintSelection(props.getBool(SELECTION_PAINTING_KEY));
	}
	
	protected void applyTiling(){
		OptionStorage props=getLoader();
		// When tiling is inactive the serializer is left as the painter.
		if(props.getBool(TILING_ACTIVE_KEY)){
			// The wrapper takes the current serializer, and getSerializer returns the wrapper from
			// then on.
			TilingSettings tilingSettings = new TilingSettings(getSerializer());
			tilingSettings.setColumnCount(props.getInt(TILE_COLUMN_COUNT_KEY));
			tilingSettings.setRowCount(props.getInt(TILE_ROW_COUNT_KEY));
			tilingSettings.setGenerateHtmlTable(props.getBool(GENERATE_HTML_TABLE_KEY));
			setSerializer(tilingSettings);
		}
	}

	protected abstract GraphPainter createPainter();
	protected GraphSerializer createWriter(){
		return createPainter();
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(-2297958086724778813L, -4363909674047003681L, null)).mixAndHash(223971912364921L));

}
