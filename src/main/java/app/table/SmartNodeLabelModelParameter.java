package app.table;

/**
 * Placement by a SmartNodeLabelModel: the point at (nodeRatioX, nodeRatioY) of the node (relative to
 * its centre) and the point at (labelRatioX, labelRatioY) of the label coincide after the offset; up
 * is the label's up vector.
 */
public class SmartNodeLabelModelParameter {

    private final double nodeRatioX, nodeRatioY, labelRatioX, labelRatioY, offsetX, offsetY, upX, upY;

    public SmartNodeLabelModelParameter(double nodeRatioX, double nodeRatioY, double labelRatioX, double labelRatioY,
            double offsetX, double offsetY, double upX, double upY) {
        this.nodeRatioX = nodeRatioX;
        this.nodeRatioY = nodeRatioY;
        this.labelRatioX = labelRatioX;
        this.labelRatioY = labelRatioY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.upX = upX;
        this.upY = upY;
    }

    public double getNodeRatioX() {
        return nodeRatioX;
    }

    public double getNodeRatioY() {
        return nodeRatioY;
    }

    public double getLabelRatioX() {
        return labelRatioX;
    }

    public double getLabelRatioY() {
        return labelRatioY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }
}
