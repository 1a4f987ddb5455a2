/*
 * Adapts GraphPainter's image creation and output to GIF: an ARGB image when the view has no
 * background decorator, otherwise the inherited image.
 */
package app.io;

import app.table.GraphView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Writes GIF images; a view without background gives a transparent background.
 */
public class GifPainter extends GraphPainter {

    protected BufferedImage createImage(GraphView view, int w, int h) {
        return view.getBackgroundDecorator() == null
                ? new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB) : super.createImage(view, w, h);
    }

    protected void writeImage(BufferedImage image, String path) throws IOException {
        // next() takes the first GIF writer ImageIO lists; with none registered it throws
        // NoSuchElementException.
        encode(ImageIO.getImageWritersByFormatName("gif").next(), null, image, path);
    }
}
