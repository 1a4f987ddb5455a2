package app.layout;

import app.table.LabelModel;

import java.io.IOException;

/**
 * Writes the attributes every label has: its text.
 */
public class AttributeWriter implements AttributeWriterDelegate {

    public void write(Object object, AttributeSink sink) throws IOException {
        sink.writeAttribute("text", ((LabelModel) object).getText());
    }
}
