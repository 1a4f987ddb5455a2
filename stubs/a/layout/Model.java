// Stand-in for the outside layout library's label model: turns a label box into the parameter that
// places a label there on the node.
package a.layout;

import a.geom.Matrix2D;
import app.table.NodeRealizer;

public interface Model {
    Object create(Matrix2D box, NodeRealizer node);
}
