/*
 * Cuts the image a GraphPainter would write into a grid of tiles, each painted on its own over its
 * part of the world region at the shared scale. It can also write an HTML table of the tiles
 * beside the base path. Reading is passed on to the wrapped serializer, while write casts it to
 * GraphPainter.
 */
package app.io;

import app.table.Graph;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;

/**
 * Splits the image of a painter into columns x rows tile files named
 * <code>name_row_column.ext</code>, optionally with an HTML page <code>name.html</code> showing
 * them in a table. A count below 1 counts as 1.
 */
public class TilingSettings implements GraphSerializer {

    private final GraphSerializer painter;
    private int columns = 1;
    private int rows = 1;
    private boolean html;

    public TilingSettings(GraphSerializer painter) {
        this.painter = painter;
    }

    public void setColumnCount(int columns) {
        this.columns = columns;
    }

    public void setRowCount(int rows) {
        this.rows = rows;
    }

    public void setGenerateHtmlTable(boolean generate) {
        html = generate;
    }

    public void read(Graph graph, URL url) throws IOException {
        painter.read(graph, url);
    }

    public void write(Graph graph, String path) throws IOException {
        GraphPainter p = (GraphPainter) painter;
        GraphSettings s = p.getSettings(graph);
        Rectangle2D r = s.getRegion();
        double f = s.getScale();
        // The full image size, computed as GraphPainter.write does, so the tiles together cover
        // exactly that image.
        int w = GraphPainter.size(r.getWidth() * f);
        int h = GraphPainter.size(r.getHeight() * f);
        int cols = Math.max(1, columns);
        int rws = Math.max(1, rows);
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot follows the last separator: "out/a.png"
        // gives base "out/a" and ext ".png".
        String base = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
        String ext = path.substring(base.length());
        StringBuilder table = new StringBuilder("<html><body>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
        for (int y = 0; y < rws; y++) {
            table.append("<tr>");
            // Integer division spreads the leftover pixels: h = 10 over 3 rows gives edges at 0,
            // 3, 6 and 10.
            int y0 = h * y / rws, y1 = h * (y + 1) / rws;
            for (int x = 0; x < cols; x++) {
                int x0 = w * x / cols, x1 = w * (x + 1) / cols;
                String tile = base + "_" + y + "_" + x + ext;
                // Pixel edges divided by the scale give the tile's world rectangle, so
                // neighbouring tiles meet without gaps.
                Rectangle2D t = new Rectangle2D.Double(r.getX() + x0 / f, r.getY() + y0 / f,
                        (x1 - x0) / f, (y1 - y0) / f);
                p.writeImage(p.paint(graph, t, f, Math.max(1, x1 - x0), Math.max(1, y1 - y0)), tile);
                // Only the file name is used, so the page finds the tiles in its own directory.
                table.append("<td><img src=\"").append(new File(tile).getName()).append("\"></td>");
            }
            table.append("</tr>\n");
        }
        if (html) {
            try (Writer out = new FileWriter(base + ".html")) {
                out.write(table.append("</table>\n</body></html>\n").toString());
            }
        }
    }
}
