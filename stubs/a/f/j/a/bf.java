// Stand-in for the outside polyline edge router: each edge in scope gets an axis-parallel path with
// one corner (vertical first under a vertical monotonic restriction); with a grid the middle segment
// runs on the nearest grid line, so the path gets a second bend; with polyline routing each corner is
// cut by a diagonal of the preferred segment length.
package a.f.j.a;

import a.f.bM;
import app.graph.Segment;
import app.model.Property;
import app.table.Graph;
import app.table.NodeRealizer;
import app.layout.LayoutAlgorithm;

import java.util.Arrays;

public class bf extends LayoutAlgorithm implements bM {

    private final ak settings = new ak();
    private aE grid;
    private byte scope;
    private double nodeEdgeDistance = 3;
    private boolean nodeLabels;
    private boolean edgeLabels;
    private boolean rerouting;
    private boolean polyline;
    private double segmentLength = 30;
    private long duration = Long.MAX_VALUE;

    public ak f() {
        return settings;
    }

    public aE h() {
        return grid;
    }

    /** Scope: 0 all edges, 2 the edges under bM.c_2, 4 the edges at the nodes under bM.b. */
    public byte j() {
        return scope;
    }

    public double a_4() {
        return nodeEdgeDistance;
    }

    public boolean c() {
        return nodeLabels;
    }

    public boolean q() {
        return edgeLabels;
    }

    public boolean e() {
        return rerouting;
    }

    public double w() {
        return segmentLength;
    }

    public void a(byte scope) {
        this.scope = scope;
    }

    public void c(double distance) {
        nodeEdgeDistance = distance;
    }

    public void a(aE grid) {
        this.grid = grid;
    }

    public void d(boolean considerNodeLabels) {
        nodeLabels = considerNodeLabels;
    }

    public void b(boolean considerEdgeLabels) {
        edgeLabels = considerEdgeLabels;
    }

    public void c(boolean rerouting) {
        this.rerouting = rerouting;
    }

    public void a(boolean polyline) {
        this.polyline = polyline;
    }

    public void b(double length) {
        segmentLength = length;
    }

    public void a(long millis) {
        duration = millis;
    }

    public void doLayout(Graph graph) {
        Object nodes = graph.getDataProvider(b);
        for (Segment e : edgesIn(graph, scope == 2 ? c_2 : null)) {
            if (scope == 4 && !(nodes instanceof Property && (((Property) nodes).getBool(e.getSource())
                    || ((Property) nodes).getBool(e.getTarget())))) {
                continue;
            }
            NodeRealizer s = graph.getRealizer(e.getSource());
            NodeRealizer t = graph.getRealizer(e.getTarget());
            boolean vertical = settings.monotonic == 1;
            double x = vertical ? s.getCenterX() : t.getCenterX();
            double y = vertical ? t.getCenterY() : s.getCenterY();
            double[] p = {s.getCenterX(), s.getCenterY(), x, y, t.getCenterX(), t.getCenterY()};
            if (grid != null) {
                x = vertical ? x : grid.x + Math.round((x - grid.x) / grid.spacing) * grid.spacing;
                y = vertical ? grid.y + Math.round((y - grid.y) / grid.spacing) * grid.spacing : y;
                p = new double[] {p[0], p[1], x, y, vertical ? p[4] : x, vertical ? y : p[5], p[4], p[5]};
            }
            setBends(graph, e, polyline ? cut(p) : Arrays.copyOfRange(p, 2, p.length - 2));
        }
    }

    /** The bends of the path p (x, y pairs, ends included), each corner cut by a diagonal. */
    private double[] cut(double[] p) {
        double[] xy = new double[2 * p.length - 8];
        int n = 0;
        for (int i = 2; i < p.length - 2; i += 2) {
            double dx1 = p[i] - p[i - 2], dy1 = p[i + 1] - p[i - 1];
            double dx2 = p[i + 2] - p[i], dy2 = p[i + 3] - p[i + 1];
            double l1 = Math.hypot(dx1, dy1), l2 = Math.hypot(dx2, dy2);
            if (l1 > 0 && l2 > 0) {
                double cut = Math.min(segmentLength / 2, Math.min(l1, l2) / 2);
                xy[n++] = p[i] - dx1 / l1 * cut;
                xy[n++] = p[i + 1] - dy1 / l1 * cut;
                xy[n++] = p[i] + dx2 / l2 * cut;
                xy[n++] = p[i + 1] + dy2 / l2 * cut;
            } else {
                xy[n++] = p[i];
                xy[n++] = p[i + 1];
            }
        }
        return Arrays.copyOf(xy, n);
    }
}
