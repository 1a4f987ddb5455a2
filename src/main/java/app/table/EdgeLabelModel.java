package app.table;

import app.algorithm.EdgeLabel;

/**
 * Edge label model placing a label at a ratio along its edge; its default parameter is the middle.
 */
public class EdgeLabelModel implements EdgeLabel {

    public Object getPosition() {
        return 0.5;
    }
}
