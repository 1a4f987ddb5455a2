package app.graph.format;

import app.editor.OptionStorage;
import app.table.BackgroundDecorator;
import app.table.BitLattice;
import app.table.Decorator;
import app.table.Graph;
import app.table.GraphView;
import app.io.GifPainter;
import app.io.GraphPainter;

/**
 * {@link app.graph.format.AbstractGraphFormat} that exports the active
 * view to a GIF file.
 */
public class GifOutput extends SelectionGraphFormat {
	
	private static final String GIF_OUTPUT_KEY = "GIF_OUTPUT";
	private static final String GIF_KEY = "GIF";
	private static final String TRANSPARENT_BACKGROUND_KEY = "TRANSPARENT_BACKGROUND";

	/**
	 * Create a new gif exporter.
	 */
	public GifOutput(){
		super(GIF_OUTPUT_KEY);
	}

	protected OptionStorage createLoader(){
		OptionStorage props = new OptionStorage(GIF_OUTPUT_KEY);
		props.addSection(VIEWPORT_KEY);
		defineSizeProperties(props);
		props.addSection(GIF_KEY);
		props.addBool(TRANSPARENT_BACKGROUND_KEY, false);
		defineSelectionProperties(props);
		props.addSection(TILING_KEY);
		defineTilingProperties(props);
		return props;
	}
	

	
	protected GraphPainter createPainter(){
		return new GifPainter();
	}
	
	/**
	 * Exports through a temporary view. The copy is made current, options are applied, and the
	 * original is made current again at the end.
	 */
	protected void perform(){
		GifPainter painter = (GifPainter)getSerializer();
		Graph g = getContext();
		GraphView copy = painter.createView(g);
		GraphView original = getDelegate();
		g.setCurrentView(copy);
		try{ // the original view and the painter come back even when the export fails
		setupGraphs(copy, original);
		copy.setViewport(original.getViewport());
		OptionStorage props= getLoader();
		applySelection();
		// Until setSerializer below, getSerializer() may return the tiling wrapper instead of the
		// painter.
		applyTiling();

		if(props.getBool(TRANSPARENT_BACKGROUND_KEY)){
			super.perform();
		}else{
			// The original background decorator is lent to the copy for the write.
			Decorator d = original.getBackgroundDecorator();
			if(d instanceof BackgroundDecorator){
				BackgroundDecorator bd = (BackgroundDecorator)d;
				bd.setView(copy);
				copy.setBackgroundDecorator(bd);
				super.perform();
				// hand the background back to the original view
				bd.setView(original);
			}else{
				// a view without one (as a new GraphCanvas is) gets the default opaque background
				copy.setBackgroundDecorator(new BackgroundDecorator(copy));
				super.perform();
			}
		}
		
		}finally{
		// Restores the painter in case applyTiling() replaced it, so the next export can cast it
		// again.
		setSerializer(painter);
		g.setViewState(g.getViewState());
		g.setCurrentView(original);
		}
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(-2526127049446227271L, -6053988803121681556L, null)).mixAndHash(137712971884184L));
}
