// Stand-in for the balloon library's own edge label model.
package app.algorithm;

public class EdgeLabelImpl implements EdgeLabel {
}
