package app.table;

import app.graph.Board;
import app.graph.BoardIterator;
import app.graph.NodeCursor;
import app.graph.Segment;
import app.model.ElementMap;
import app.model.Property;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The graph: nodes and edges with their realizers, selection, data providers by key, node maps,
 * document URL and the current view.
 */
public class Graph {

    final List<Board> nodes = new ArrayList<>();
    final List<Segment> edges = new ArrayList<>();
    private final Map<Board, List<Segment>> outEdges = new HashMap<>();
    private final Map<Board, List<Segment>> inEdges = new HashMap<>();
    private final Map<Object, Object> realizers = new HashMap<>();
    private final Set<Object> selection = new LinkedHashSet<>();
    private final List<ChangeListener> selectionListeners = new ArrayList<>();
    private final Map<Object, Object> providers = new HashMap<>();
    private final List<ElementMap> nodeMaps = new ArrayList<>();
    private URL url;
    private boolean saved = true;
    private Session view;
    private Object viewState;
    private int depth;
    private boolean busy;

    /** Creates a node with a plain rectangle realizer. */
    public Board createNode() {
        return createNode(new NodeBase());
    }

    public Board createNode(NodeRealizer realizer) {
        Board n = new Board(this);
        nodes.add(n);
        outEdges.put(n, new ArrayList<>());
        inEdges.put(n, new ArrayList<>());
        setRealizer(n, realizer);
        saved = false;
        return n;
    }

    /** Creates an edge with a plain line realizer. */
    public Segment createEdge(Board source, Board target) {
        return createEdge(source, target, new EdgeRealizer());
    }

    public Segment createEdge(Board source, Board target, EdgeRealizer r) {
        Segment e = new Segment(source, target);
        edges.add(e);
        outEdges.get(source).add(e);
        inEdges.get(target).add(e);
        r.segment = e;
        realizers.put(e, r);
        saved = false;
        return e;
    }

    /** Removes the node with its edges. */
    public void removeNode(Board n) {
        for (Segment e : new ArrayList<>(outEdges(n))) {
            removeEdge(e);
        }
        for (Segment e : new ArrayList<>(inEdges(n))) {
            removeEdge(e);
        }
        nodes.remove(n);
        outEdges.remove(n);
        inEdges.remove(n);
        realizers.remove(n);
        selection.remove(n);
        for (ElementMap m : nodeMaps) {
            m.set(n, null);
        }
        saved = false;
    }

    public void removeEdge(Segment e) {
        edges.remove(e);
        outEdges.get(e.getSource()).remove(e);
        inEdges.get(e.getTarget()).remove(e);
        realizers.remove(e);
        selection.remove(e);
        saved = false;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    public boolean contains(Object element) {
        return realizers.containsKey(element);
    }

    /** Index of a node among the nodes or of an edge among the edges; -1 if not in this graph. */
    public int indexOf(Object element) {
        return element instanceof Segment ? edges.indexOf(element) : nodes.indexOf(element);
    }

    public List<Segment> outEdges(Board n) {
        return Collections.unmodifiableList(outEdges.getOrDefault(n, Collections.emptyList()));
    }

    public List<Segment> inEdges(Board n) {
        return Collections.unmodifiableList(inEdges.getOrDefault(n, Collections.emptyList()));
    }

    public app.base.NodeCursor getNodeCursor() {
        return new app.base.NodeCursor(nodes);
    }

    public NodeCursor nodes() {
        return new NodeCursor(nodes);
    }

    public BoardIterator edgeIterator() {
        return new BoardIterator(edges);
    }

    public app.model.BoardIterator edges() {
        return new app.model.BoardIterator(edges);
    }

    public app.model.BoardIterator selectedEdges() {
        List<Segment> sel = new ArrayList<>();
        for (Segment e : edges) {
            if (selection.contains(e)) {
                sel.add(e);
            }
        }
        return new app.model.BoardIterator(sel);
    }

    public List<Board> selectedNodes() {
        List<Board> sel = new ArrayList<>();
        for (Board n : nodes) {
            if (selection.contains(n)) {
                sel.add(n);
            }
        }
        return sel;
    }

    public NodeRealizer getRealizer(Board n) {
        return (NodeRealizer) realizers.get(n);
    }

    public EdgeRealizer getRealizer(Segment e) {
        return (EdgeRealizer) realizers.get(e);
    }

    public void setRealizer(Board n, NodeRealizer realizer) {
        realizer.board = n;
        realizers.put(n, realizer);
    }

    /** The labels of the edges leaving the node. */
    public EdgeList getEdgeLabels(Board n) {
        EdgeList labels = new EdgeList();
        for (Segment e : outEdges(n)) {
            EdgeRealizer r = getRealizer(e);
            for (int i = 0; i < r.getLabelCount(); i++) {
                labels.add(r.getLabel(i));
            }
        }
        return labels;
    }

    /** Selection state of a node or an edge. */
    public boolean isSelected(Object element) {
        return selection.contains(element);
    }

    /** Changes the selection without notice; call fireSelectionChanged() after a batch. */
    public void setSelected(Object element, boolean selected) {
        if (selected && contains(element)) {
            selection.add(element);
        } else {
            selection.remove(element);
        }
    }

    public void addSelectionListener(ChangeListener l) {
        selectionListeners.add(l);
    }

    public void removeSelectionListener(ChangeListener l) {
        selectionListeners.remove(l);
    }

    public void fireSelectionChanged() {
        ChangeEvent ev = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<>(selectionListeners)) {
            l.stateChanged(ev);
        }
    }

    public Object getDataProvider(Object key) {
        return providers.get(key);
    }

    public void addDataProvider(Object key, Object provider) {
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    /** The data provider under the key if it is a Property, else null. */
    public Property getProperty(Object key) {
        Object p = providers.get(key);
        return p instanceof Property ? (Property) p : null;
    }

    /** A map from node to value that forgets removed nodes until disposed. */
    public ElementMap createNodeMap() {
        ElementMap m = ElementMap.wrap(new HashMap<>());
        nodeMaps.add(m);
        return m;
    }

    public void disposeNodeMap(ElementMap m) {
        nodeMaps.remove(m);
    }

    /** The box around all nodes, bends and labels; empty for an empty graph. */
    public Rectangle getBounds() {
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
        for (Board n : nodes) {
            NodeRealizer r = getRealizer(n);
            r.addBoundsTo(box);
            for (int i = 0; i < r.getLabelCount(); i++) {
                box.add(r.getLabel(i).getBox());
            }
        }
        for (Segment e : edges) {
            EdgeRealizer r = getRealizer(e);
            for (int i = 0; i < r.getLabelCount(); i++) {
                box.add(r.getLabel(i).getBox());
            }
            for (int i = 0; i < r.getBendCount(); i++) {
                Point2D p = r.getBend(i);
                if (box.width < 0) {
                    box.setRect(p.getX(), p.getY(), 0, 0);
                } else {
                    box.add(p);
                }
            }
        }
        return box.width < 0 ? new Rectangle() : box.getBounds();
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    /** False after a structural change until markSaved(). */
    public boolean isSaved() {
        return saved;
    }

    public void markSaved() {
        saved = true;
    }

    /** Opens a batch of changes; batches nest. */
    public void begin() {
        depth++;
    }

    /** Closes a batch; the outermost end clears the busy flag and updates the current view. */
    public void end() {
        if (depth > 0 && --depth == 0) {
            busy = false;
            if (view != null) {
                view.flush();
            }
        }
    }

    /** Marks the graph busy until the outermost end(). */
    public void markBusy() {
        busy = true;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setCurrentView(Session view) {
        this.view = view;
    }

    /** The current view, or null. */
    public Session getSession() {
        return view;
    }

    public Object getViewState() {
        return viewState;
    }

    /** Stores the state and updates the current view. */
    public void setViewState(Object state) {
        viewState = state;
        if (view != null) {
            view.flush();
        }
    }
}
