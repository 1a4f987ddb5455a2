/*
 * Exports the current view as an image through the javax.imageio ImageWriter a subclass passes in,
 * wrapped in an ImageIOPainter. perform renders from a temporary copy view: it makes the copy
 * current, applies size, selection, tiling, antialiasing and background options to it, then lets
 * the base perform do the writing. Its finally block restores the painter and makes the original
 * view current again. The transparent-background option exists only when supportsTransparency
 * returns true.
 */
package app.graph.format;

import app.editor.OptionStorage;
import app.table.BackgroundDecorator;
import app.table.BitLattice;
import app.table.Decorator;
import app.table.Graph;
import app.table.GraphView;
import app.io.GraphPainter;
import app.io.ImageIOPainter;

import java.awt.Color;

import javax.imageio.ImageWriter;

/**
 * {@link app.graph.format.AbstractGraphFormat} that exports the active
 * view using Java ImageIO capabilities.
 */
public class ImageIOOutput extends SelectionGraphFormat{
	
	
	private static final String IMAGEIO_OUTPUT_KEY = "IMAGEIO_OUTPUT";
	private static final String ANTIALIASING_KEY = "ANTIALIASING";
	private static final String TRANSPARENT_BACKGROUND_KEY = "TRANSPARENT_BACKGROUND";
	private static final String IMAGE_KEY = "IMAGE";
	
	/**
	 * Fixed at construction and passed to every painter that createPainter builds.
	 */
	private final ImageWriter imageWriter;
	
	/**
	 * Create a new ImageIO exporter.
	 * @param writer the writer instance to use.
	 */
	public ImageIOOutput(ImageWriter writer){
		super(IMAGEIO_OUTPUT_KEY);
		this.imageWriter=writer;
	}

	/**
	 * Whether the image format supports transparency.
	 *
	 * @return defaults to <code>false</code> 
	 */
	protected boolean supportsTransparency(){
		return false;
	}

	protected OptionStorage createLoader(){
		OptionStorage props = new OptionStorage(IMAGEIO_OUTPUT_KEY);
		props.addSection(VIEWPORT_KEY);
		defineSizeProperties(props);
		props.addSection(IMAGE_KEY);
		props.addBool(ANTIALIASING_KEY, true);
		// The transparency option is created only for formats that support it.
		if(supportsTransparency()){
			props.addBool(TRANSPARENT_BACKGROUND_KEY, false);
		}
		defineSelectionProperties(props);
		props.addSection(TILING_KEY);
		defineTilingProperties(props);
		return props;
	}
	
	
	
	protected GraphPainter createPainter(){
		return new ImageIOPainter(imageWriter);
	}
	
	protected void perform(){
		ImageIOPainter painter = (ImageIOPainter)getSerializer();
		Graph g = getContext();
		GraphView copy = painter.createView(g);
		GraphView original = getDelegate();
		g.setCurrentView(copy);
		try{ // the original view and the painter come back even when the export fails
		setupGraphs(copy, original);
		// The viewport is copied after setupGraphs, so the export shows the region the original
		// view showed.
		copy.setViewport(original.getViewport());
		OptionStorage props= getLoader();
		painter.setAntialiasing(props.getBool(ANTIALIASING_KEY));
		applySelection();
		applyTiling();
		// The short-circuit means the transparency key is read only when supportsTransparency says
		// it was created.
		boolean transparency = supportsTransparency() && props.getBool(TRANSPARENT_BACKGROUND_KEY);
		painter.setTransparent(transparency);
		
		Decorator d = original.getBackgroundDecorator();
		if(transparency){
			// set background to transparent
			BackgroundDecorator bd = new BackgroundDecorator(copy);
			// White with alpha 0 gives a fully transparent background.
			bd.setColor(new Color(255, 255, 255, 0));
			copy.setBackgroundDecorator(bd);
			super.perform();
		}else{
			if(d instanceof BackgroundDecorator){
				BackgroundDecorator bd = (BackgroundDecorator)d;
				// The original's background decorator is attached to the copy for the write and
				// then handed back to the original.
				bd.setView(copy);
				copy.setBackgroundDecorator(bd);
				super.perform();
				bd.setView(original);
			}else{
				super.perform();
			}
		}
		
		}finally{
		// applyTiling may have replaced the serializer with a TilingSettings wrapper; putting the
		// painter back keeps the ImageIOPainter cast at the start of perform valid on the next
		// export.
		setSerializer(painter);
		g.setViewState(g.getViewState());
		g.setCurrentView(original);
		}
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(2566352206651844091L, -489131384994352472L, null)).mixAndHash(135279761627025L));
}
