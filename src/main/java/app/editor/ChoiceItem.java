/*
 * An enum option: its value is one of a fixed list of strings, chosen at first by index.
 */
package app.editor;

import java.util.Arrays;

public class ChoiceItem extends OptionItem {

    private final String[] choices;

    public ChoiceItem(String name, String[] choices, int index) {
        super(name, choices[index]);
        this.choices = choices.clone();
    }

    public String[] getChoices() {
        return choices.clone();
    }

    /** The position of the chosen value in the list. */
    public int getIndex() {
        return Arrays.asList(choices).indexOf(getValue());
    }

    /** Accepts only one of the listed strings. */
    public void setValue(Object newValue) {
        if (!Arrays.asList(choices).contains(newValue)) {
            throw new IllegalArgumentException(getName() + ": not a choice: " + newValue);
        }
        super.setValue(newValue);
    }
}
