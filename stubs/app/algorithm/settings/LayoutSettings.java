// Stand-in for the balloon layouter: from the root (by the root policy, kept in place) each node's
// children go on a circle around it, at the minimal edge length or farther when they need room
// (scaled by the compactness), spread over the root wedge for the root and over the child wedge,
// turned away from the grandparent, for the others; tree edges become straight and the other
// edges are handed to the routing's router under its key. With act-on-selection-only only the nodes
// the provider under the selected-nodes key marks are moved, and only edges at them are routed.
package app.algorithm.settings;

import a.f.bM;
import app.algorithm.LayoutAlgorithm;
import app.graph.Board;
import app.graph.BoardIterator;
import app.graph.Segment;
import app.layout.CoreLayouter;
import app.model.Property;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LayoutSettings extends LayoutAlgorithm {

    private byte rootPlacement;
    private int childWedge = 340;
    private int rootWedge = 360;
    private int minimalEdgeLength = 40;
    private double compactness = 0.5;
    private boolean allowOverlaps;
    private boolean fromSketch;
    private boolean integratedLabeling;
    private boolean straightenChains;
    private byte interleaved;
    private boolean rayLabeling;
    private boolean currentPositionLabeling;
    private byte labelStyle;
    private boolean selectionOnly;
    private EdgeRoutingOptions routing = new EdgeRoutingOptions();

    public int getPreferredChildWedge() {
        return childWedge;
    }

    public void setChildWedge(int degrees) {
        childWedge = degrees;
    }

    public int getPreferredRootWedge() {
        return rootWedge;
    }

    public void setRootWedge(int degrees) {
        rootWedge = degrees;
    }

    public int getMinimalEdgeLength() {
        return minimalEdgeLength;
    }

    public void setMinimalEdgeLength(int length) {
        minimalEdgeLength = length;
    }

    public double getCompactness() {
        return compactness;
    }

    public void setCompactness(double factor) {
        compactness = factor;
    }

    public boolean allowOverlaps() {
        return allowOverlaps;
    }

    public void setAllowOverlaps(boolean allow) {
        allowOverlaps = allow;
    }

    public boolean fromSketch() {
        return fromSketch;
    }

    public void setFromSketch(boolean fromSketch) {
        this.fromSketch = fromSketch;
    }

    public byte getPlaceChildrenInterleaved() {
        return interleaved;
    }

    public void setPlaceChildrenInterleaved(byte mode) {
        interleaved = mode;
    }

    public boolean straightenChains() {
        return straightenChains;
    }

    public void setStraightenChains(boolean straighten) {
        straightenChains = straighten;
    }

    public void setRootPlacement(byte policy) {
        rootPlacement = policy;
    }

    public void setIntegratedLabeling(boolean integrated) {
        integratedLabeling = integrated;
    }

    public void setRayLabeling(boolean ray) {
        rayLabeling = ray;
    }

    public void setCurrentPositionLabeling(boolean current) {
        currentPositionLabeling = current;
    }

    public void setLabelStyle(byte style) {
        labelStyle = style;
    }

    public void setActOnSelectionOnly(boolean selectionOnly) {
        this.selectionOnly = selectionOnly;
    }

    public void setRouting(EdgeRoutingOptions routing) {
        this.routing = routing;
    }

    public CoreLayouter getLayout() {
        return this;
    }

    public void doLayout(Graph graph) {
        Board root = center(graph, rootPlacement);
        if (root == null) {
            return;
        }
        Map<Board, Board> tree = bfs(graph, root);
        Object selection = graph.getDataProvider(bM.b);
        Property acts = n -> !selectionOnly || !(selection instanceof Property) || ((Property) selection).getBool(n);
        for (Board n : tree.keySet()) {
            List<Board> children = new ArrayList<>();
            double size = 0;
            for (Map.Entry<Board, Board> c : tree.entrySet()) {
                if (c.getValue() == n) {
                    children.add(c.getKey());
                    NodeRealizer r = graph.getRealizer(c.getKey());
                    size = Math.max(size, Math.max(r.getWidth(), r.getHeight()));
                }
            }
            NodeRealizer r = graph.getRealizer(n);
            Board parent = tree.get(n);
            double wedge = Math.toRadians(parent == null ? rootWedge : childWedge);
            double base = parent == null ? 0 : Math.atan2(r.getCenterY() - graph.getRealizer(parent).getCenterY(),
                    r.getCenterX() - graph.getRealizer(parent).getCenterX());
            double radius = Math.max(minimalEdgeLength, size * children.size() / wedge * (1.5 - compactness));
            for (int i = 0; i < children.size(); i++) {
                double a = base - wedge / 2 + wedge * (i + 0.5) / children.size();
                if (acts.getBool(children.get(i))) {
                    moveTo(graph, children.get(i), r.getCenterX() + radius * Math.cos(a), r.getCenterY() + radius * Math.sin(a));
                }
            }
        }
        Set<Segment> treeEdges = new HashSet<>();
        for (Map.Entry<Board, Board> c : tree.entrySet()) {
            for (BoardIterator it = c.getKey().adjacentEdges(); c.getValue() != null && it.hasNext(); it.advance()) {
                if (it.next().getSource() == c.getValue() || it.next().getTarget() == c.getValue()) {
                    treeEdges.add(it.next());
                    if (acts.getBool(c.getKey()) || acts.getBool(c.getValue())) {
                        setBends(graph, it.next());
                    }
                    break;
                }
            }
        }
        if (routing.router != null) {
            Object old = graph.getDataProvider(routing.key);
            graph.addDataProvider(routing.key, (Property) e -> !treeEdges.contains(e)
                    && (acts.getBool(((Segment) e).getSource()) || acts.getBool(((Segment) e).getTarget())));
            try {
                routing.router.doLayout(graph);
            } finally {
                graph.removeDataProvider(routing.key);
                if (old != null) {
                    graph.addDataProvider(routing.key, old);
                }
            }
        }
    }
}
