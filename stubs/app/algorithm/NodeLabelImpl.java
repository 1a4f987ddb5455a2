// Stand-in for the balloon library's own node label model.
package app.algorithm;

public class NodeLabelImpl implements NodeLabel {
}
