// Stand-in for the layout library's overlap remover: nodes closer than their minimal distance (per
// node from the provider under LOCATION_KEY, else the shuffler's own) are pushed apart along the
// axis that needs the shorter move, both halfway in barycenter mode, else only the later node.
package app.layout.shuffle;

import app.graph.Board;
import app.layout.LayoutAlgorithm;
import app.model.Property;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayList;
import java.util.List;

public class Shuffler extends LayoutAlgorithm {

    public static final Object LOCATION_KEY = "Shuffler.LOCATION_KEY";

    private double minimalNodeDistance = 10;
    private byte criterium;
    private boolean simple;
    private boolean barycenter;

    public double getMinimalNodeDistance() {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double distance) {
        minimalNodeDistance = distance;
    }

    public byte getHorizontalOverlapCriterium() {
        return criterium;
    }

    public void setHorizontalOverlapCriterium(byte code) {
        criterium = code;
    }

    public void setSimpleMode(boolean simple) {
        this.simple = simple;
    }

    public void setBarycenterMode(boolean barycenter) {
        this.barycenter = barycenter;
    }

    public void doLayout(Graph graph) {
        Object distances = graph.getDataProvider(LOCATION_KEY);
        List<Board> nodes = new ArrayList<>();
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            nodes.add(c.current());
        }
        boolean moved = true;
        for (int round = 0; moved && round < 1000; round++) {
            moved = false;
            for (int i = 0; i < nodes.size(); i++) {
                for (int j = i + 1; j < nodes.size(); j++) {
                    NodeRealizer a = graph.getRealizer(nodes.get(i));
                    NodeRealizer b = graph.getRealizer(nodes.get(j));
                    double gap = Math.max(distance(distances, nodes.get(i)), distance(distances, nodes.get(j)));
                    double dx = b.getCenterX() - a.getCenterX(), dy = b.getCenterY() - a.getCenterY();
                    double ox = (a.getWidth() + b.getWidth()) / 2 + gap - Math.abs(dx);
                    double oy = (a.getHeight() + b.getHeight()) / 2 + gap - Math.abs(dy);
                    if (ox <= 1e-9 || oy <= 1e-9) {
                        continue;
                    }
                    moved = true;
                    double mx = ox <= oy ? (dx < 0 ? -ox : ox) : 0, my = ox <= oy ? 0 : (dy < 0 ? -oy : oy);
                    double share = barycenter ? 0.5 : 1;
                    moveTo(graph, nodes.get(j), b.getCenterX() + mx * share, b.getCenterY() + my * share);
                    moveTo(graph, nodes.get(i), a.getCenterX() - mx * (1 - share), a.getCenterY() - my * (1 - share));
                }
            }
        }
    }

    private double distance(Object distances, Board node) {
        Object value = distances instanceof Property ? ((Property) distances).get(node) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : minimalNodeDistance;
    }
}
