// Stand-in for the outside GraphML core: writes the objects it knows and marks the event handled.
package a.g.b.core;

public interface ObjectWriter {
    void write(WriteEvent event) throws WriteException;
}
