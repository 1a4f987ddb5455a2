// Stand-in for the outside GraphML core: reads the elements it knows and sets the result as the model.
package a.g.b.input;

public interface ElementReader {
    void read(NodeContext context) throws ReadException;
}
