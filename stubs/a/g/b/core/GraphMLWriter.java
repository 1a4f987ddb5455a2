// Stand-in for the outside GraphML core's streaming writer: namespace-aware XML through the JDK's StAX
// writer. Failures of the stream come out as UncheckedIOException.
package a.g.b.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class GraphMLWriter {
    private interface Step {
        void run() throws XMLStreamException;
    }

    private XMLStreamWriter out;

    /** Starts a UTF-8 document on the stream. */
    public GraphMLWriter(OutputStream stream) {
        XMLOutputFactory f = XMLOutputFactory.newInstance();
        f.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE);
        run(() -> {
            out = f.createXMLStreamWriter(stream, "UTF-8");
            out.writeStartDocument("UTF-8", "1.0");
        });
    }

    /** An element in a namespace without a prefix yet gets it as its default namespace. */
    public void startElement(String local, String ns) {
        run(() -> {
            String prefix = out.getPrefix(ns);
            out.writeStartElement(prefix == null ? "" : prefix, local, ns);
        });
    }

    /** Binds the prefix on the element just started, for it and its content. */
    public void writeNamespace(String prefix, String ns) {
        run(() -> out.writeNamespace(prefix, ns));
    }

    /** The value as String.valueOf gives it. */
    public void writeAttribute(String name, Object value) {
        run(() -> out.writeAttribute(name, String.valueOf(value)));
    }

    public void writeText(String text) {
        run(() -> out.writeCharacters(text));
    }

    public void endElement() {
        run(() -> out.writeEndElement());
    }

    /** Closes the open elements and flushes; the stream stays open. */
    public void close() {
        run(() -> {
            out.writeEndDocument();
            out.close();
        });
    }

    private static void run(Step step) {
        try {
            step.run();
        } catch (XMLStreamException e) {
            throw new UncheckedIOException(new IOException(e.getMessage(), e));
        }
    }
}
