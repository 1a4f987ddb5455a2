// Stand-in for the layout library's overlap removal stage: the shuffler at a fixed minimal distance.
package app.layout.stage;

import app.layout.shuffle.Shuffler;

public class OverlapRemovalStage extends Shuffler {

    public OverlapRemovalStage(double minimalDistance) {
        setMinimalNodeDistance(minimalDistance);
        setBarycenterMode(true);
    }
}
