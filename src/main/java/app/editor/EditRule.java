/*
 * The editor's binding of one option: its current value, whether its cell is drawn blank, and
 * the option itself.
 */
package app.editor;

public interface EditRule {

   Object getValue();

   boolean isBlank();

   OptionItem getOption();
}
