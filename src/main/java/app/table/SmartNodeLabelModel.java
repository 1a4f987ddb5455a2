package app.table;

import a.geom.Matrix2D;
import a.layout.Model;

/**
 * Label model that places a label by ratios of the node and of the label box plus an offset (see
 * SmartNodeLabelModelParameter); the distance is the gap kept to the node's border.
 */
public class SmartNodeLabelModel implements Model {

    private final double distance;

    public SmartNodeLabelModel(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    /** The label centre at the box centre's place relative to the node centre, the label upright. */
    public Object create(Matrix2D box, NodeRealizer node) {
        double dx = box.getX() + box.getWidth() / 2 - node.getCenterX();
        double dy = box.getY() - box.getHeight() / 2 - node.getCenterY();
        return new SmartNodeLabelModelParameter(dx / node.getWidth(), dy / node.getHeight(), 0, 0, 0, 0, 0, -1);
    }
}
