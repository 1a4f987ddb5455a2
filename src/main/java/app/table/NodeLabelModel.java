package app.table;

import app.algorithm.NodeLabel;

/**
 * Node label model placing a label by a position code; its default parameter is the centre (100).
 */
public class NodeLabelModel implements NodeLabel {

    public Object getPosition() {
        return (byte) 100;
    }
}
