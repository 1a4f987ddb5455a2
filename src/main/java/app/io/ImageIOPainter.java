/*
 * Encodes the painted graph with the ImageIO writer given at construction. The writer is shared by
 * every write, reset by encode after each one, and given no write parameters.
 */
package app.io;

import app.table.GraphView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.imageio.ImageWriter;

/**
 * Writes images with one ImageIO writer, reused for every write; RGB unless transparent.
 */
public class ImageIOPainter extends GraphPainter {

    private final ImageWriter writer;
    private boolean transparent;

    public ImageIOPainter(ImageWriter writer) {
        this.writer = writer;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * An ARGB image has alpha, so GraphPainter.paint skips its white fill and any pixel the view
     * leaves unpainted stays transparent.
     */
    protected BufferedImage createImage(GraphView view, int w, int h) {
        return transparent ? new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
                : super.createImage(view, w, h);
    }

    protected void writeImage(BufferedImage image, String path) throws IOException {
        encode(writer, null, image, path);
    }
}
