// Stand-in for the outside layout stage: runs its core layouter, if any, through a(..) and b(..).
package a.f;

public abstract class bK {

    private bM core;

    protected bK() {
    }

    protected bK(bM core) {
        this.core = core;
    }

    protected boolean a(al graph) {
        return core == null || core.canLayout(graph);
    }

    protected void b(al graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
