package app.graph;

/**
 * Listener for changes of a graph hierarchy.
 */
public interface BoardListener {

    void onGraphEvent(BoardEvent ev);
}
