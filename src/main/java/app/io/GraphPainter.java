package app.io;

import app.table.Graph;
import app.table.GraphCanvas;
import app.table.GraphView;
import app.table.Session;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the graph's current view as an image: the region and scale come from the GraphSettings
 * (by default the graph bounds at scale 1), the encoding from the subclass.
 */
public abstract class GraphPainter implements GraphSerializer {

    private boolean paintSelection;
    private boolean antialiasing = true;
    private GraphSettings settings;

    /** An off-screen view of the graph, without background. */
    public GraphView createView(Graph graph) {
        return new GraphCanvas(graph);
    }

    public void setPaintSelection(boolean paintSelection) {
        this.paintSelection = paintSelection;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /** The size, margin and clip settings of the next writes. */
    public void setSettings(GraphSettings settings) {
        this.settings = settings;
    }

    GraphSettings getSettings(Graph graph) {
        if (settings != null) {
            return settings;
        }
        GraphSettings s = new GraphSettings();
        s.setGraph(graph);
        return s;
    }

    public void read(Graph graph, URL url) throws IOException {
        throw new UnsupportedOperationException("An image cannot be read");
    }

    public void write(Graph graph, String path) throws IOException {
        GraphSettings s = getSettings(graph);
        Rectangle2D region = s.getRegion();
        double scale = s.getScale();
        writeImage(paint(graph, region, scale, size(region.getWidth() * scale), size(region.getHeight() * scale)), path);
    }

    static int size(double d) {
        return Math.max(1, (int) Math.ceil(d - 1e-9));
    }

    /** A width x height image of the world rectangle region at the given scale. */
    BufferedImage paint(Graph graph, Rectangle2D region, double scale, int width, int height) {
        Session session = graph.getSession();
        GraphView view = session instanceof GraphView ? (GraphView) session : createView(graph);
        BufferedImage img = createImage(view, width, height);
        Graphics2D g = img.createGraphics();
        if (!img.getColorModel().hasAlpha()) {
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.scale(scale, scale);
        g.translate(-region.getX(), -region.getY());
        g.clip(region);
        view.paintGraph(g, paintSelection);
        g.dispose();
        return img;
    }

    /** An opaque RGB image; subclasses may choose one with alpha. */
    protected BufferedImage createImage(GraphView view, int w, int h) {
        return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    }

    protected abstract void writeImage(BufferedImage image, String path) throws IOException;

    /** Encodes the image to the file with the writer, which is reset afterwards. */
    protected static void encode(ImageWriter writer, ImageWriteParam param, RenderedImage image,
            String path) throws IOException {
        File file = new File(path);
        file.delete();
        try (ImageOutputStream out = new FileImageOutputStream(file)) { // a file that cannot be made is an IOException
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.reset();
        }
    }
}
