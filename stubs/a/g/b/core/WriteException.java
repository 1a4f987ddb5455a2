// Stand-in for the outside GraphML core: a failure while writing.
package a.g.b.core;

public class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
