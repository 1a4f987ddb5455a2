/*
 * Reads a graph into, or writes it out of, the context graph through a serializer that is created
 * on first use, with the direction chosen by a mode byte. perform takes the URL set on the module,
 * or else the graph's own URL. In input mode it reads from that URL; in output mode it writes to
 * the canonical file path derived from it and then marks the graph saved. Size, margin, scaling
 * and clip options are declared by defineSizeProperties and copied into the shared settings2 by
 * applyParameters. setupGraphs calls applyParameters, so those options must already exist in the
 * loader when it runs.
 */
package app.graph.format;

import app.balloon.Module;
import app.editor.DependencyRegistry;
import app.editor.DoubleValueKeys;
import app.editor.IntegerValueKeys;
import app.editor.OptionStorage;
import app.util.ErrorHandler;
import app.io.GraphSerializer;
import app.io.GraphSettings;
import app.table.BitLattice;
import app.table.Graph;
import app.table.GraphView;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Module that reads or writes the active graph in a file format.
 */
public abstract class AbstractGraphFormat extends Module{
	
	/**
	 * perform switches on these two values; any other mode byte makes it neither read nor write.
	 */
	public static final byte MODE_INPUT=0x01;
	public static final byte MODE_OUTPUT=0x00;
	
	/**
	 * Shared settings: defineSizeProperties reads their current values as option defaults, and
	 * applyParameters writes the chosen options back into them.
	 */
	protected GraphSettings settings2 = new GraphSettings();
	
	/**
	 * These keys name the options; the SIZE and CLIP_REGION enums also use some of them as their
	 * choice strings, which applyParameters compares against.
	 */
	protected static final String VIEWPORT_KEY = "VIEWPORT";
	protected static final String SIZE_KEY = "SIZE";
	protected static final String USE_ORIGINAL_SIZE_KEY = "USE_ORIGINAL_SIZE";
	protected static final String USE_CUSTOM_WIDTH_KEY = "USE_CUSTOM_WIDTH";
	protected static final String USE_CUSTOM_HEIGHT_KEY = "USE_CUSTOM_HEIGHT";
	protected static final String CUSTOM_WIDTH_KEY = "CUSTOM_WIDTH";
	protected static final String CUSTOM_HEIGHT_KEY = "CUSTOM_HEIGHT";
	protected static final String MARGIN_KEY = "MARGIN";
	protected static final String SCALING_FACTOR_KEY = "SCALING_FACTOR";
	protected static final String CLIP_REGION_KEY = "CLIP_REGION";
	protected static final String CLIP_VIEW_KEY = "CLIP_VIEW";
	protected static final String CLIP_GRAPH_KEY = "CLIP_GRAPH";
	protected static final String TILING_KEY = "TILING";
	protected static final String TILING_ACTIVE_KEY = "TILING_ACTIVE";
	protected static final String TILE_COLUMN_COUNT_KEY = "TILE_COLUMN_COUNT";
	protected static final String TILE_ROW_COUNT_KEY = "TILE_ROW_COUNT";
	protected static final String GENERATE_HTML_TABLE_KEY = "GENERATE_HTML_TABLE";

	protected AbstractGraphFormat(String internalName, String name, String iconName){
		super(internalName, name, iconName);
	}

	protected AbstractGraphFormat(String name){
		super(name);
	}
	/**
	 * Sets the modus of this format.
	 * 
	 * @param mode one of the MODE-Constants.
	 */
	protected void setMode(byte mode){
		this.mode=mode;
	}
	/**
	 * Defaults to output, so a subclass that never calls setMode writes.
	 */
	private byte mode = MODE_OUTPUT;
	
	/**
	 * Sets up the views used for export.
	 * @param copy the temporary copy view
	 * @param original the original view
	 */
	protected void setupGraphs(GraphView copy, GraphView original){
		// The options are applied first so settings2 is current before the views are bound to it.
		applyParameters();
		settings2.setGraph(copy.getGraph());
		settings2.setOriginalView(original);
		settings2.setView(copy);
		copyFractionalMetrics(copy, original);
	}
	
	protected void defineSizeProperties(OptionStorage props){
		DependencyRegistry deps = new DependencyRegistry(props);
		// The enum's choices are the key strings themselves, and the default comes from the size
		// mode already held in settings2.
		props.addEnum(SIZE_KEY, new String[]{USE_ORIGINAL_SIZE_KEY, USE_CUSTOM_WIDTH_KEY, USE_CUSTOM_HEIGHT_KEY}, settings2.getSizeMode());
		
		// Width must be at least 1, and it is enabled only while SIZE holds USE_CUSTOM_WIDTH.
		props.addInt(CUSTOM_WIDTH_KEY, settings2.getCustomWidth()).setAttribute(IntegerValueKeys.MIN_VALUE, new Integer(1));
		deps.enableOnValue(SIZE_KEY, USE_CUSTOM_WIDTH_KEY, CUSTOM_WIDTH_KEY);
		props.addInt(CUSTOM_HEIGHT_KEY, settings2.getCustomHeight()).setAttribute(IntegerValueKeys.MIN_VALUE,  new Integer(1));
		deps.enableOnValue(SIZE_KEY, USE_CUSTOM_HEIGHT_KEY, CUSTOM_HEIGHT_KEY);
		props.addInt(MARGIN_KEY, settings2.getMargin());
		props.addEnum(CLIP_REGION_KEY, new String[]{CLIP_GRAPH_KEY, CLIP_VIEW_KEY}, settings2.getClipMode());
		// The minimum keeps the scaling factor above zero; applyParameters clamps to the same
		// bound again.
		props.addDouble(SCALING_FACTOR_KEY, settings2.getScalingFactor()).setAttribute(DoubleValueKeys.MIN_VALUE, new Double(0.0000001));
	}
	
	protected void defineTilingProperties(OptionStorage props){
		DependencyRegistry deps = new DependencyRegistry(props);
		props.addBool(TILING_ACTIVE_KEY, false);
		// Both tile counts default to 2, giving a 2 by 2 grid, and may be set as low as 0.
		props.addInt(TILE_COLUMN_COUNT_KEY, 2).setAttribute(IntegerValueKeys.MIN_VALUE,  new Integer(0));
		props.addInt(TILE_ROW_COUNT_KEY, 2).setAttribute(IntegerValueKeys.MIN_VALUE,  new Integer(0));
		props.addBool(GENERATE_HTML_TABLE_KEY, false);
		
		// The column count, row count and HTML table options are enabled only while tiling is
		// active.
		deps.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_COLUMN_COUNT_KEY);
		deps.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_ROW_COUNT_KEY);
		deps.enableOnValue(TILING_ACTIVE_KEY, Boolean.TRUE, GENERATE_HTML_TABLE_KEY);
	}
	
	protected void applyParameters(){
		OptionStorage props = getLoader();
		
		// If SIZE matches none of the three choices, the size mode in settings2 stays as it was.
		if(props.getString(SIZE_KEY).equals(USE_ORIGINAL_SIZE_KEY)){
			settings2.setSizeMode(GraphSettings.SIZE_ORIGINAL);
		}else if(props.getString(SIZE_KEY).equals(USE_CUSTOM_WIDTH_KEY)){
			settings2.setSizeMode(GraphSettings.SIZE_CUSTOM_WIDTH);
		}else if(props.getString(SIZE_KEY).equals(USE_CUSTOM_HEIGHT_KEY)){
			settings2.setSizeMode(GraphSettings.SIZE_CUSTOM_HEIGHT);
		}
		// Width and height are clamped to at least 1, so a stored 0 becomes 1.
		settings2.setCustomWidth(Math.max(props.getInt(CUSTOM_WIDTH_KEY), 1)); 
		settings2.setCustomHeight(Math.max(props.getInt(CUSTOM_HEIGHT_KEY), 1));
		settings2.setMargin(props.getInt(MARGIN_KEY));
		// A factor of 0.0 becomes 0.0000001, which keeps the scale positive.
		settings2.setScalingFactor(Math.max(props.getDouble(SCALING_FACTOR_KEY), 0.0000001));
		// As with size, a clip string that matches neither choice leaves the clip mode unchanged.
		if(props.getString(CLIP_REGION_KEY).equals(CLIP_GRAPH_KEY)){
			settings2.setClipMode(GraphSettings.CLIP_GRAPH);
		}else if(props.getString(CLIP_REGION_KEY).equals(CLIP_VIEW_KEY)){
			settings2.setClipMode(GraphSettings.CLIP_VIEW);
		}
	}
	/**
	 * Copies the fractional metrics rendering hint of the source view
	 * to the target view, unless the target already has one.
	 * 
	 * @param target the view to receive the hint
	 * @param source the view to take the hint from
	 */
	protected void copyFractionalMetrics(GraphView target, GraphView source){
		// A null source, a source without the hint, or a target that already has one all leave the
		// target untouched.
		if(source!=null){
			RenderingHints.Key fracKey = RenderingHints.KEY_FRACTIONALMETRICS;
			Object value = source.getRenderingHints().get(fracKey);
			if(value != null){
				RenderingHints hints = target.getRenderingHints();
				if(hints.get(fracKey) == null){
					hints.put(fracKey, value);
				}
			}
		}
	}
	
	public byte getMode(){
		return mode;
	}
	
	private URL url;
	
	/**
	 * Set the URL to read from or write to.
	 * 
	 * @param url the URL to use.
	 */
	public void setUrl(URL url){
		this.url=url;
	}
	
	/**
	 * Get the URL to read from or write to.
	 * 
	 * @return the URL, may be <code>null</code>.
	 */
	public URL getUrl(){
		return url;
	}
	
	private GraphSerializer writer;
	/**
	 * 
	 * @return serializer instance
	 */
	protected abstract GraphSerializer createWriter();
	/**
	 * Returns the serializer used to read or write the graph,
	 * creating it on first use.
	 * 
	 * @return the serializer
	 */
	public GraphSerializer getSerializer(){
		// The serializer is created once; after setSerializer replaces it, the replacement is
		// returned without calling createWriter again.
		if(writer==null){
			writer=createWriter();
		}
		return writer;
	}
	
	protected void setSerializer(GraphSerializer writer){
		this.writer=writer;
	}
	
	protected void perform(){
		try{
			URL file=null;
			Graph g = getContext();
			file=getUrl();
			// The URL set on the module takes precedence, and the graph's own URL is the fallback.
			if(file==null){
				file=g.getUrl();
			}
			if(file==null){
				// This exception is not one of the types caught below, so it reaches the caller.
				throw new IllegalStateException("No URL given");
			}
			switch(getMode()){
				case MODE_INPUT:
					getSerializer().read(getContext(), file);
					break;
				case MODE_OUTPUT:
					try{
						// The URL goes through a URI to a File and then to a canonical path, so
						// "file:/tmp/a/../g.gml" becomes "/tmp/g.gml". A URI that does not name a
						// file makes the File constructor throw IllegalArgumentException, which
						// the outer handler deals with.
						String canonicalPath = new File(new URI(file.toString())).getCanonicalPath();
						getSerializer().write(getContext(), canonicalPath);
						// The graph is marked saved only after write returns without throwing.
						getContext().markSaved();
					}catch(URISyntaxException e){
						// fall back to the file part of the URL
						String fileName = file.getFile();
						// The raw path and query part of the URL are passed on as they are,
						// without canonicalizing.
						getSerializer().write(getContext(), fileName);
						getContext().markSaved();
					}
					break;
			}
		}catch(IllegalArgumentException localEx){
			// handleFailure decides whether the error is reported; only a true result sends it to
			// ErrorHandler.
			if(handleFailure(localEx)){
				ErrorHandler.report(localEx);
			}
		}catch(IOException localEx){
			if(handleFailure(localEx)){
				ErrorHandler.report(localEx);
			}
		}catch (OutOfMemoryError localEx) {
		    if (handleFailure(localEx)) {
		      // Out-of-memory errors go through the same handleFailure check but use a separate
		      // report method.
		      ErrorHandler.reportOutOfMemory(localEx);
		    }
		  }
	}
	private static final long CIPHER_KEY = ((BitLattice.createLattice(-7150404731433876577L, -6457070501701958908L, null)).mixAndHash(66144616657728L));
}
