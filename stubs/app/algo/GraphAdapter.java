// Stand-in for the layout library's data acceptor; this base accepts and keeps nothing.
package app.algo;

public class GraphAdapter {

    public void accept(Object key, Object value) {
    }
}
