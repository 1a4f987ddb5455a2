/*
 * Exports a two-node graph through the image output modules and decodes the written files to check
 * size, colours at chosen pixels, options and failure handling. setUp builds the graph and a
 * canvas view with a background decorator and makes that view current; export sets option pairs on
 * the module's loader, runs it against a file in the temporary folder and checks that the graph's
 * session is still that view. near compares colours with a tolerance, since JPEG output shifts
 * colours, and line looks for the edge within a small vertical window.
 */
package app.graph.format;

import static org.junit.Assert.*;

import app.balloon.Module;
import app.balloon.ModuleListener;
import app.graph.Board;
import app.table.BackgroundDecorator;
import app.table.Graph;
import app.table.GraphCanvas;
import app.table.LabelModel;
import app.table.NodeBase;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageExportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Rebuilt before every test, so changes such as a viewport, a selection or an extra label stay
     * within one test.
     */
    private Graph graph;
    private GraphCanvas view;
    private Board a;

    /** Red node at 0,0 and blue node at 160,60 (both 40 x 40) with an edge: bounds 200 x 100. */
    @Before
    public void setUp() {
        graph = new Graph();
        // The red node is kept in a field so tests can select it or give it a label.
        a = graph.createNode(node(0, 0, Color.red));
        graph.createEdge(a, graph.createNode(node(160, 60, Color.blue)));
        view = new GraphCanvas(graph);
        view.setBackgroundDecorator(new BackgroundDecorator(view));
        graph.setCurrentView(view);
    }

    private static NodeBase node(double x, double y, Color c) {
        NodeBase n = new NodeBase();
        n.setFrame(x, y, 40, 40);
        n.setFillColor(c);
        return n;
    }

    /** Runs the module with option key/value pairs and decodes the written file. */
    private BufferedImage export(AbstractGraphFormat m, String name, Object... options) throws Exception {
        // The file is not created in advance, so when an export fails export returns null instead
        // of decoding an empty file.
        File f = new File(tmp.getRoot(), name);
        for (int i = 0; i < options.length; i += 2) {
            // Options alternate key and value; they are set on the module's loader and stay there,
            // so a module reused for a later export keeps earlier settings unless they are
            // overridden.
            m.getLoader().set((String) options[i], options[i + 1]);
        }
        m.setUrl(f.toURI().toURL());
        m.start(graph);
        // Every export, successful or not, must leave the original view as the graph's session.
        assertSame(view, graph.getSession());
        return f.exists() ? ImageIO.read(f) : null;
    }

    private static boolean near(int rgb, Color c) {
        // The true flag keeps the alpha channel; a pixel matches when the summed channel
        // differences are under 60 and alpha is above 200, so a JPEG red of 250,5,3 still counts
        // as red.
        Color p = new Color(rgb, true);
        return Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
                + Math.abs(p.getBlue() - c.getBlue()) < 60 && p.getAlpha() > 200;
    }

    /** A dark pixel on the column x between y-4 and y+4 (the edge line). */
    private static boolean line(BufferedImage img, int x, int y) {
        // Scans nine pixels from y-4 to y+4 and reads only the red channel, so any pixel with red
        // below 128 counts as the line.
        for (int i = y - 4; i <= y + 4; i++) {
            if (new Color(img.getRGB(x, i)).getRed() < 128) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyModuleWritesTheGraph() throws Exception {
        AbstractGraphFormat[] modules = {new GifOutput(), new JpgOutput(), new ImageIOPngOutput(),
            new ImageIOGifOutput(), new ImageIOJpgOutput(), new ImageIOBmpOutput()};
        String[] names = {"a.gif", "a.jpg", "b.png", "b.gif", "b.jpg", "b.bmp"};
        for (int i = 0; i < modules.length; i++) {
            BufferedImage img = export(modules[i], names[i]);
            // The 200 by 100 graph bounds plus 15 on each side give 230 by 130; the red node's
            // centre at world 20,20 lands on pixel 35,35, the blue centre 180,80 on 195,95, and
            // the edge midpoint 100,50 on 115,65.
            assertEquals(names[i], 230, img.getWidth()); // default margin 15
            assertEquals(names[i], 130, img.getHeight());
            assertTrue(names[i], near(img.getRGB(35, 35), Color.red));
            assertTrue(names[i], near(img.getRGB(195, 95), Color.blue));
            assertTrue(names[i], near(img.getRGB(3, 125), Color.white));
            assertTrue(names[i], line(img, 115, 65));
        }
    }

    @Test
    public void sizeOptions() throws Exception {
        // A custom width of 460 doubles the whole 230 by 130 image, margin included, so the height
        // becomes 260 and the red centre moves to 70,70.
        BufferedImage img = export(new ImageIOPngOutput(), "w.png", "SIZE", "USE_CUSTOM_WIDTH",
                "CUSTOM_WIDTH", 460);
        assertEquals(460, img.getWidth());
        assertEquals(260, img.getHeight());
        assertTrue(near(img.getRGB(70, 70), Color.red));
        // A custom height of 65 halves the image, so the width becomes 230 / 2 = 115.
        img = export(new ImageIOPngOutput(), "h.png", "SIZE", "USE_CUSTOM_HEIGHT", "CUSTOM_HEIGHT", 65);
        assertEquals(115, img.getWidth());
        // Scaling by 2 with no margin gives 400 by 200, and the blue centre 180,80 lands on
        // 360,160.
        img = export(new JpgOutput(), "s.jpg", "SCALING_FACTOR", 2.0, "MARGIN", 0);
        assertEquals(400, img.getWidth());
        assertEquals(200, img.getHeight());
        assertTrue(near(img.getRGB(360, 160), Color.blue));
        // clip to the view: only the visible part, at the view's world coordinates
        view.setViewport(new Rectangle2D.Double(10, 10, 100, 50));
        img = export(new GifOutput(), "v.gif", "CLIP_REGION", "CLIP_VIEW", "SIZE", "USE_ORIGINAL_SIZE",
                "SCALING_FACTOR", 1.0, "MARGIN", 0);
        // The 100 by 50 viewport at 10,10 becomes the image itself; pixel 5,5 is world 15,15
        // inside the red node, and pixel 50,45 is world 60,55, which is empty.
        assertEquals(100, img.getWidth());
        assertEquals(50, img.getHeight());
        assertTrue(near(img.getRGB(5, 5), Color.red));
        assertTrue(near(img.getRGB(50, 45), Color.white));
        // the graph region covers a label left of its node
        LabelModel l = new LabelModel("x");
        l.setModel((byte) 4);
        l.setOffset(-30, 0);
        graph.getRealizer(a).addLabel(l);
        // The label shifted 30 left of the node widens the exported bounds by 30, from 230 to 260.
        assertEquals(260, export(new ImageIOPngOutput(), "l.png").getWidth());
    }

    @Test
    public void tilingWritesTilesAndTable() throws Exception {
        ImageIOPngOutput m = new ImageIOPngOutput();
        // The column count is set before export, which then adds the tiling and page options on
        // the same loader.
        m.getLoader().set("TILE_COLUMN_COUNT", 3);
        export(m, "t.png", "TILING_ACTIVE", true, "GENERATE_HTML_TABLE", true);
        int width = 0;
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 2; y++) {
                // Tiles are named by row then column; the test expects two rows of three, each 65
                // high, half of 130, with the first row's widths summing to the full 230.
                BufferedImage tile = ImageIO.read(new File(tmp.getRoot(), "t_" + y + "_" + x + ".png"));
                assertEquals(65, tile.getHeight());
                width += y == 0 ? tile.getWidth() : 0;
            }
        }
        assertEquals(230, width);
        assertTrue(near(ImageIO.read(new File(tmp.getRoot(), "t_0_0.png")).getRGB(35, 35), Color.red));
        String html = new String(Files.readAllBytes(new File(tmp.getRoot(), "t.html").toPath()));
        // The page lists the tiles of the first row in column order inside one table row.
        assertTrue(html, html.contains("<tr><td><img src=\"t_0_0.png\"></td><td><img src=\"t_0_1.png\">"));
        // Splitting on "<img" leaves one more piece than there are tags, so six tags means one per
        // tile.
        assertEquals(6, html.split("<img").length - 1);
        // the painter is back for the next export, and no page without the option
        assertEquals(230, export(m, "u.png", "TILING_ACTIVE", false).getWidth());
        m.getLoader().set("TILING_ACTIVE", true);
        export(m, "n.png", "GENERATE_HTML_TABLE", false);
        // With tiling on but the page option off, no HTML file is written next to the tiles.
        assertFalse(new File(tmp.getRoot(), "n.html").exists());
    }

    @Test
    public void transparencySelectionAndQuality() throws Exception {
        BufferedImage img = export(new ImageIOPngOutput(), "t.png", "TRANSPARENT_BACKGROUND", true);
        // Shifting right by 24 leaves the alpha byte; 0 at the corner means the background is
        // fully transparent.
        assertEquals(0, img.getRGB(3, 3) >>> 24);
        assertTrue(near(img.getRGB(35, 35), Color.red));
        img = export(new GifOutput(), "t.gif", "TRANSPARENT_BACKGROUND", true);
        assertEquals(0, img.getRGB(3, 3) >>> 24);
        // selected nodes get a mark 2 pixels outside only when asked
        graph.setSelected(a, true);
        // The red node's left edge is at pixel 15, so pixel 13 lies 2 pixels outside it and stays
        // white while selection painting is off.
        assertTrue(near(export(new ImageIOBmpOutput(), "s.bmp").getRGB(13, 35), Color.white));
        img = export(new ImageIOBmpOutput(), "s.bmp", "SELECTION_PAINTING", true);
        assertTrue(near(img.getRGB(13, 35), new Color(255, 153, 0)));
        File lo = new File(tmp.getRoot(), "lo.jpg");
        export(new JpgOutput(), "lo.jpg", "QUALITY", 5);
        export(new JpgOutput(), "hi.jpg", "QUALITY", 100);
        // Quality 5 must give less than half the bytes of quality 100 for the same image.
        assertTrue(lo.length() * 2 < new File(tmp.getRoot(), "hi.jpg").length());
    }

    @Test
    public void gifWithoutBackgroundDecoratorIsStillWritten() throws Exception {
        view.setBackgroundDecorator(null);
        BufferedImage img = export(new GifOutput(), "n.gif");
        assertTrue(near(img.getRGB(35, 35), Color.red));
        assertTrue(near(img.getRGB(3, 125), Color.white)); // opaque, as the option is off
    }

    @Test
    public void exportWithoutUrlFails() throws Exception {
        GifOutput m = new GifOutput();
        m.getLoader().set("TILING_ACTIVE", true);
        try {
            // Without a URL the module throws, even with tiling active, instead of reporting
            // through a listener.
            m.start(graph);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("No URL given", e.getMessage());
        }
        // The session is restored after the failed start, and the same module then exports
        // normally once it has a URL and tiling is off.
        assertSame(view, graph.getSession());
        assertEquals(230, export(m, "ok.gif", "TILING_ACTIVE", false).getWidth());
        // a target that cannot be written goes to the failure path
        final List<Throwable> failures = new ArrayList<>();
        m.addListener(new ModuleListener() {
            public boolean exceptionThrown(Module x, Throwable ex) {
                // List.add returns true here, so the listener returns true for each reported
                // exception.
                return failures.add(ex);
            }
        });
        // The subdirectory does not exist, so nothing is written and export returns null; exactly
        // one IOException must be reported.
        assertNull(export(m, "no/such.gif"));
        assertTrue(failures.toString(), failures.size() == 1 && failures.get(0) instanceof IOException);
    }
}
