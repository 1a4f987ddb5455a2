// Stand-in for the outside GraphML core: an extension declares a <key> by its definitions and writes
// its data for the element of its type.
package a.g.b.core;

import java.util.Collection;

public interface Extension {
    ExtensionType getType();

    /** Of Definition. */
    Collection getDefinitions();

    void writeResources(WriteContext context) throws WriteException;

    void afterWrite(WriteContext context);
}
