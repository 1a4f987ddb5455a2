package app.layout;

import java.io.IOException;

/**
 * Writes the attributes of one object to a sink; delegates can be chained.
 */
public interface AttributeWriterDelegate {

    void write(Object object, AttributeSink sink) throws IOException;
}
