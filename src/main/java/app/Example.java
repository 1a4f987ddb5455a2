/*
 * Command-line run over one file: main builds a graph with a canvas view, fills it through the TGF
 * reader, applies the balloon layouter, then hands the same graph to the GML and PNG writers, each
 * given its target URL before start.
 */
package app;

import app.balloon.BalloonLayouter;
import app.graph.format.GmlOutput;
import app.graph.format.ImageIOPngOutput;
import app.graph.format.TgfInput;
import app.table.Graph;
import app.table.GraphCanvas;

import java.io.File;

/**
 * The example: reads a TGF file, lays it out as balloons and writes it as GML and PNG beside the input.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // An argument is required; with none, args[0] throws ArrayIndexOutOfBoundsException.
        File in = new File(args[0]);
        // Only a trailing .tgf is cut, so graphs/a.tgf gives base graphs/a, while a.txt keeps its
        // whole name and yields a.txt.gml and a.txt.png.
        String base = in.getPath().replaceFirst("\\.tgf$", "");
        Graph graph = new Graph();
        graph.setCurrentView(new GraphCanvas(graph));
        TgfInput input = new TgfInput();
        input.setUrl(in.toURI().toURL());
        input.start(graph);
        new BalloonLayouter().start(graph);
        GmlOutput gml = new GmlOutput();
        gml.setUrl(new File(base + ".gml").toURI().toURL());
        gml.start(graph);
        ImageIOPngOutput png = new ImageIOPngOutput();
        png.setUrl(new File(base + ".png").toURI().toURL());
        png.start(graph);
        System.out.println("wrote " + base + ".gml and " + base + ".png (" + graph.nodeCount() + " nodes)");
    }
}
