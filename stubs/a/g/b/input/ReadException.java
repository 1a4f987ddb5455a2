// Stand-in for the outside GraphML core: a file that cannot be read as the readers expect.
package a.g.b.input;

public class ReadException extends Exception {
    public ReadException(String message) {
        super(message);
    }
}
