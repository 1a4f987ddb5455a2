package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

/**
 * A canvas view of a graph: the world rectangle it shows, its rendering hints and background.
 */
public interface GraphView extends Session {

    /** The live hints applied when painting. */
    RenderingHints getRenderingHints();

    /** The world rectangle shown. */
    Rectangle2D getViewport();

    void setViewport(Rectangle2D viewport);

    Decorator getBackgroundDecorator();

    void setBackgroundDecorator(Decorator decorator);

    void setInteractive(boolean interactive);

    /**
     * Paints background, edges and nodes in world coordinates onto g (whose transform the caller
     * sets), with selection marks if selection is true.
     */
    void paintGraph(Graphics2D g, boolean selection);
}
