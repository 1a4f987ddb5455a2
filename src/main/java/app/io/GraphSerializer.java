package app.io;

import app.table.Graph;

import java.io.IOException;
import java.net.URL;

/**
 * Reads a graph from a URL into a given graph, or writes a graph to a local file path.
 */
public interface GraphSerializer {

    void read(Graph graph, URL url) throws IOException;

    void write(Graph graph, String path) throws IOException;
}
