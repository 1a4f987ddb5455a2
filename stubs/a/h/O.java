// Stand-in for the outside edge cursor: a_5() while there is a current edge, b_4() gives it, b() moves on.
package a.h;

import app.graph.Segment;

public interface O {

    boolean a_5();

    Segment b_4();

    void b();
}
