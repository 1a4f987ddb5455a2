package app.table;

import app.graph.BoardIterator;
import app.graph.NodeCursor;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints a whole graph, edges first, in detail (layer 0) or simplified (any other layer: edge
 * lines and node boxes only), e.g. as the thumbnail of a collapsed group.
 */
public class ImagePainter {

    public void paintDetailed(Graphics2D g, Graph graph) {
        paint(g, graph, 0);
    }

    public void paintSimplified(Graphics2D g, Graph graph) {
        paint(g, graph, 1);
    }

    private void paint(Graphics2D g, Graph graph, int layer) {
        Color old = g.getColor();
        g.setColor(Color.gray);
        for (BoardIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
            paintElement(g, layer, graph.getRealizer(it.next()));
        }
        for (NodeCursor c = graph.nodes(); c.hasNext(); c.advance()) {
            paintGroup(g, layer, graph.getRealizer(c.current()));
        }
        g.setColor(old);
    }

    public void paintElement(Graphics2D graphics, int layer, EdgeRealizer element) {
        if (layer == 0) {
            element.paint(graphics);
        } else {
            graphics.draw(element.getPath());
        }
    }

    public void paintGroup(Graphics2D graphics, int layer, NodeRealizer node) {
        if (layer == 0) {
            node.paint(graphics);
        } else {
            graphics.fill(new java.awt.geom.Rectangle2D.Double(node.getX(), node.getY(),
                    node.getWidth(), node.getHeight()));
        }
    }
}
