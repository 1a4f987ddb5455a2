// Stand-in for the balloon library's edge label model type.
package app.algorithm;

public interface EdgeLabel {
}
