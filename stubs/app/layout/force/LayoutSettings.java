// Stand-in for the force-directed (GRIP) layouter: nodes start on a circle (smart placement) or where
// they are, plus a random shift unless deterministic; then each round springs pull the ends of every
// edge towards the preferred length (border to border with node sizes) and unconnected nodes closer
// than twice that length push apart, each move capped by the temperature, which cools in the final
// rounds.
package app.layout.force;

import app.graph.Board;
import app.graph.Segment;
import app.layout.CoreLayouter;
import app.layout.LayoutAlgorithm;
import app.table.Graph;
import app.table.NodeRealizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LayoutSettings extends LayoutAlgorithm {

    private int edgeLength = 80;
    private int initialRounds = 20;
    private int finalRounds = 30;
    private int temperature = 20;
    private boolean smart = true;
    private boolean useNodeSizes = true;
    private boolean deterministic;
    private boolean threads;

    public int getPreferredEdgeLength() {
        return edgeLength;
    }

    public void setPreferredEdgeLength(int length) {
        edgeLength = length;
    }

    public int getInitialRounds() {
        return initialRounds;
    }

    public void setInitialRounds(int rounds) {
        initialRounds = rounds;
    }

    public int getFinalRounds() {
        return finalRounds;
    }

    public void setFinalRounds(int rounds) {
        finalRounds = rounds;
    }

    public int getInitialTemperature() {
        return temperature;
    }

    public void setInitialTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setSmartInitialPlacement(boolean smart) {
        this.smart = smart;
    }

    public boolean isUseNodeSizes() {
        return useNodeSizes;
    }

    public void setUseNodeSizes(boolean use) {
        useNodeSizes = use;
    }

    public boolean isDeterministic() {
        return deterministic;
    }

    public void setDeterministic(boolean deterministic) {
        this.deterministic = deterministic;
    }

    public void setMultiThreadingAllowed(boolean allowed) {
        threads = allowed;
    }

    public CoreLayouter getInnerAlgorithm() {
        return this;
    }

    public void doLayout(Graph graph) {
        List<Board> nodes = new ArrayList<>();
        for (app.graph.NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            nodes.add(c.current());
        }
        int n = nodes.size();
        double[] x = new double[n], y = new double[n], size = new double[n];
        Random random = deterministic ? null : new Random();
        for (int i = 0; i < n; i++) {
            NodeRealizer r = graph.getRealizer(nodes.get(i));
            double a = 2 * Math.PI * i / n, radius = edgeLength * n / (2 * Math.PI);
            x[i] = smart ? radius * Math.cos(a) : r.getCenterX();
            y[i] = smart ? radius * Math.sin(a) : r.getCenterY();
            if (random != null) {
                x[i] += random.nextDouble() * edgeLength / 10;
                y[i] += random.nextDouble() * edgeLength / 10;
            }
            size[i] = useNodeSizes ? Math.max(r.getWidth(), r.getHeight()) / 2 : 0;
        }
        boolean[][] joined = new boolean[n][n];
        for (Segment e : edgesIn(graph, null)) {
            joined[nodes.indexOf(e.getSource())][nodes.indexOf(e.getTarget())] = true;
            joined[nodes.indexOf(e.getTarget())][nodes.indexOf(e.getSource())] = true;
        }
        int rounds = initialRounds + finalRounds;
        for (int round = 0; round < rounds; round++) {
            double t = round < initialRounds ? temperature
                    : Math.max(1, temperature * (rounds - round) / (double) Math.max(1, finalRounds));
            double[] fx = new double[n], fy = new double[n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    double dx = x[j] - x[i], dy = y[j] - y[i], d = Math.max(0.01, Math.hypot(dx, dy));
                    double length = edgeLength + size[i] + size[j];
                    double f = joined[i][j] ? (d - length) / 4 : d < 2 * length ? (d - 2 * length) / 4 : 0;
                    fx[i] += f * dx / d;
                    fy[i] += f * dy / d;
                }
            }
            for (int i = 0; i < n; i++) {
                double f = Math.hypot(fx[i], fy[i]);
                double scale = f > t ? t / f : 1;
                x[i] += fx[i] * scale;
                y[i] += fy[i] * scale;
            }
        }
        for (int i = 0; i < n; i++) {
            moveTo(graph, nodes.get(i), x[i], y[i]);
        }
    }
}
