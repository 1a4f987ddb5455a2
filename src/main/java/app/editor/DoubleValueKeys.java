/*
 * Attribute keys of double options: the lowest and highest value the option accepts.
 */
package app.editor;

public interface DoubleValueKeys {
    String MIN_VALUE = "DoubleValueKeys.MIN_VALUE";
    String MAX_VALUE = "DoubleValueKeys.MAX_VALUE";
}
