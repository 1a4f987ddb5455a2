/*
 * Encodes the painted graph as JPEG with a new writer for each write, set to explicit compression
 * at the stored quality.
 */
package app.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;

/**
 * Writes JPEG images at a compression quality from 0.01 to 1 (default 0.75).
 */
public class JpgPainter extends GraphPainter {

    private float quality = 0.75f;

    public void setQuality(float quality) {
        this.quality = quality;
    }

    protected void writeImage(BufferedImage image, String path) throws IOException {
        // Takes the first registered JPEG writer; the iterator's next() throws
        // NoSuchElementException if there is none.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        encode(writer, param, image, path);
        // The writer is made for each call, so it is released here rather than kept.
        writer.dispose();
    }
}
