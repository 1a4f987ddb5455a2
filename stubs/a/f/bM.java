// Stand-in for the outside layouter interface: a layouter that names the two selection keys.
package a.f;

import app.layout.CoreLayouter;

public interface bM extends CoreLayouter {

    /** Key of the selected-nodes provider. */
    Object b = "bM.SELECTED_NODES";

    /** Key of the selected-edges provider. */
    Object c_2 = "bM.SELECTED_EDGES";
}
