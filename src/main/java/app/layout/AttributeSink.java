package app.layout;

import java.io.IOException;

/**
 * Receives the <code>key value</code> attributes of the GML writer.
 */
public interface AttributeSink {

    void writeAttribute(String key, int value) throws IOException;

    void writeAttribute(String key, double value) throws IOException;

    void writeAttribute(String key, Object value) throws IOException;
}
