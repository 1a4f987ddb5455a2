// Stand-in for the layout library's stage sequence: a sequence of stages.
package app.layout;

public class StageSequence extends LayouterSequence {

    public void addStage(CoreLayouter stage) {
        append(stage);
    }
}
