// Stand-in for the layout library's shuffle step: a layout job around the shuffler.
package app.layout.shuffle;

import app.layout.CoreLayouter;
import app.layout.run.LayoutJob;

public class ShuffleStep extends LayoutJob {

    public ShuffleStep(CoreLayouter layouter) {
        super(layouter);
    }
}
