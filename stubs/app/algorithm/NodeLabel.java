// Stand-in for the balloon library's node label model type.
package app.algorithm;

public interface NodeLabel {
}
