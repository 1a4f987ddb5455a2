/*
 * Runs the example's main on a small TGF file, then checks both outputs. The GML must hold four
 * nodes and three edges. The three children must sit at one shared distance of at least 40 from
 * the root. The PNG must hold enough dark pixels to show drawn outlines and edges.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example: TGF in, balloon layout, GML and PNG out.
 */
public class ExampleTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesTheLaidOutGraphAsGmlAndPng() throws Exception {
        File tgf = dir.newFile("g.tgf");
        // TGF lists node lines, then "#", then edge lines, so node 1 is the parent of nodes 2, 3
        // and 4.
        Files.writeString(tgf.toPath(), "1 root\n2 a\n3 b\n4 c\n#\n1 2\n1 3\n1 4\n");
        // The outputs are expected next to the input, as g.gml and g.png in the temporary folder.
        Example.main(new String[] {tgf.getPath()});
        String gml = Files.readString(new File(dir.getRoot(), "g.gml").toPath());
        // Splitting on a marker gives one more piece than the number of matches, hence the minus
        // one.
        assertEquals(4, gml.split("node \\[").length - 1);
        assertEquals(3, gml.split("edge \\[").length - 1);
        // the balloon puts all children on one circle around the root, at least the minimal edge length away
        Matcher m = Pattern.compile("graphics \\[\\s+x ([-0-9.E]+)\\s+y ([-0-9.E]+)").matcher(gml);
        // The first four graphics blocks are read as the node centres in file order, root first,
        // stored as x, y pairs in p.
        double[] p = new double[8];
        for (int i = 0; i < 8; i += 2) {
            assertTrue(m.find());
            p[i] = Double.parseDouble(m.group(1));
            p[i + 1] = Double.parseDouble(m.group(2));
        }
        double d1 = Math.hypot(p[2] - p[0], p[3] - p[1]);
        assertEquals(d1, Math.hypot(p[4] - p[0], p[5] - p[1]), 1e-6);
        assertEquals(d1, Math.hypot(p[6] - p[0], p[7] - p[1]), 1e-6);
        assertTrue(d1 >= 40);
        BufferedImage png = ImageIO.read(new File(dir.getRoot(), "g.png"));
        int dark = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                // A pixel counts as dark when its lowest byte, the blue channel, is below 100.
                dark += (png.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
            }
        }
        assertTrue("outlines and edges drawn", dark > 50);
    }
}
