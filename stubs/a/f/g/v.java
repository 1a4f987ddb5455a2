// Stand-in for the outside path layouter: the path layout under one-letter setter names.
package a.f.g;

import app.layout.path.PathLayout;

public class v extends PathLayout {

    public void a(byte mode) {
        setMode(mode);
    }

    public void j(boolean reversed) {
        setReversed(reversed);
    }

    public void e(boolean compact) {
        setCompact(compact);
    }

    public void a(Object key) {
        setKey(key);
    }
}
