package app.io;

import app.table.Graph;
import app.table.GraphView;

import java.awt.geom.Rectangle2D;

/**
 * Image export settings: size mode, custom size, margin, scale and clip region, plus the graph and
 * the views they apply to. The mode constants are the option indices AbstractGraphFormat uses.
 */
public class GraphSettings {

    public static final int SIZE_ORIGINAL = 0;
    public static final int SIZE_CUSTOM_WIDTH = 1;
    public static final int SIZE_CUSTOM_HEIGHT = 2;
    public static final int CLIP_GRAPH = 0;
    public static final int CLIP_VIEW = 1;

    private Graph graph;
    private GraphView originalView;
    private GraphView view;
    private int sizeMode = SIZE_ORIGINAL;
    private int customWidth = 500;
    private int customHeight = 500;
    private int margin = 15;
    private double scalingFactor = 1.0;
    private int clipMode = CLIP_GRAPH;

    public Graph getGraph() {
        return graph;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
    }

    public GraphView getOriginalView() {
        return originalView;
    }

    public void setOriginalView(GraphView view) {
        this.originalView = view;
    }

    public GraphView getView() {
        return view;
    }

    public void setView(GraphView view) {
        this.view = view;
    }

    public int getSizeMode() {
        return sizeMode;
    }

    public void setSizeMode(int mode) {
        this.sizeMode = mode;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    public void setCustomWidth(int width) {
        this.customWidth = width;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public void setCustomHeight(int height) {
        this.customHeight = height;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public double getScalingFactor() {
        return scalingFactor;
    }

    public void setScalingFactor(double factor) {
        this.scalingFactor = factor;
    }

    public int getClipMode() {
        return clipMode;
    }

    public void setClipMode(int mode) {
        this.clipMode = mode;
    }

    /**
     * The world rectangle to export: the graph bounds, or the original view's viewport when
     * clipping to the view, grown by the margin on each side (at least 1 x 1).
     */
    public Rectangle2D getRegion() {
        Rectangle2D r = clipMode == CLIP_VIEW && originalView != null ? originalView.getViewport()
                : graph.getBounds();
        return new Rectangle2D.Double(r.getX() - margin, r.getY() - margin,
                Math.max(1, r.getWidth() + 2 * margin), Math.max(1, r.getHeight() + 2 * margin));
    }

    /** Image pixels per world unit: the custom width or height over the region's, else the scaling factor. */
    public double getScale() {
        Rectangle2D r = getRegion();
        if (sizeMode == SIZE_CUSTOM_WIDTH) {
            return customWidth / r.getWidth();
        }
        return sizeMode == SIZE_CUSTOM_HEIGHT ? customHeight / r.getHeight() : scalingFactor;
    }
}
