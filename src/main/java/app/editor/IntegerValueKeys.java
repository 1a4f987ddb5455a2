/*
 * Attribute keys of integer options: the lowest and highest value the option accepts.
 */
package app.editor;

public interface IntegerValueKeys {
    String MIN_VALUE = "IntegerValueKeys.MIN_VALUE";
    String MAX_VALUE = "IntegerValueKeys.MAX_VALUE";
}
