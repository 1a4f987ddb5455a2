package app.graph.format;

import app.editor.OptionStorage;
import app.table.BackgroundDecorator;
import app.table.BitLattice;
import app.table.Decorator;
import app.table.Graph;
import app.table.GraphView;
import app.io.GraphPainter;
import app.io.GraphSettings;
import app.io.JpgPainter;

/**
 * {@link app.graph.format.AbstractGraphFormat} that exports the active
 * view to a JPG file.
 */
public class JpgOutput extends SelectionGraphFormat{
	private static final String JPG_OUTPUT_KEY = "JPG_OUTPUT";
	private static final String JPG_KEY = "JPG";
	private static final String QUALITY_KEY = "QUALITY";
	private static final String ANTIALIASING_KEY = "ANTIALIASING";

	private GraphSettings settings3 = new GraphSettings();
	/**
	 * Create a new jpg exporter.
	 */
	public JpgOutput(){
		super(JPG_OUTPUT_KEY);
	}

	protected OptionStorage createLoader(){
		OptionStorage props = new OptionStorage(JPG_OUTPUT_KEY);
		props.addSection(VIEWPORT_KEY);
		defineSizeProperties(props);
		props.addSection(JPG_KEY);
		// Quality is an integer percentage from 1 to 100, defaulting to 75.
		props.addInt(QUALITY_KEY, 75, 1, 100);
		props.addBool(ANTIALIASING_KEY, true);
		defineSelectionProperties(props);
		props.addSection(TILING_KEY);
		defineTilingProperties(props);
		return props;
	}

	protected GraphPainter createPainter(){
		return new JpgPainter();
	}

	/**
	 * Exports through a temporary copy view made current for the write. The original view is made
	 * current again at the end.
	 */
	protected void perform(){
		JpgPainter painter = (JpgPainter)getSerializer();
		Graph g = getContext();
		GraphView copy = painter.createView(g);
		GraphView original = getDelegate();
		g.setCurrentView(copy);
		try{ // the original view and the painter come back even when the export fails
		setupGraphs(copy, original);
		copy.setViewport(original.getViewport());
		OptionStorage props= getLoader();
		// Maps the percentage onto 0.01 to 1.0. For example, 75 gives 0.75.
		painter.setQuality(0.01f*props.getInt(QUALITY_KEY));
		painter.setAntialiasing(props.getBool(ANTIALIASING_KEY));
		applySelection();
		applyTiling();

		Decorator d = original.getBackgroundDecorator();
		// The original background decorator is lent to the copy only for the write and reassigned
		// to the original afterwards. Other decorator types stay where they are.
		if(d instanceof BackgroundDecorator){
			BackgroundDecorator bd = (BackgroundDecorator)d;
			bd.setView(copy);
			copy.setBackgroundDecorator(bd);
			super.perform();
			bd.setView(original);
		}else{
			super.perform();
		}
		// Restores the painter in case applyTiling() replaced it, so the cast above works on the
		}finally{
		// next export.
		setSerializer(painter);
		g.setViewState(g.getViewState());
		g.setCurrentView(original);
		}
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(-6974079410671797917L, 2560658692936141751L, null)).mixAndHash(168894873637282L));
}
