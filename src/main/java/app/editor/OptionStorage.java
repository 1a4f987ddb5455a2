/*
 * A named set of options in ordered sections. Options added before the first addSection go to an
 * unnamed section (""). Each option has a unique key; the typed getters read its current value.
 * The bundles (BundleChain) hold the texts shown for the keys.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionStorage extends EditorModel {

    private final String name;
    private final Map<String, OptionItem> items = new LinkedHashMap<>();
    private final List<String> sectionNames = new ArrayList<>();
    private final List<List<OptionItem>> sections = new ArrayList<>();
    private BundleChain bundles;

    public OptionStorage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Starts a new section; the options added next belong to it. */
    public void addSection(String sectionName) {
        sectionNames.add(sectionName);
        sections.add(new ArrayList<OptionItem>());
    }

    /** Adds the option to the current section; throws IllegalArgumentException for a used key. */
    public OptionItem add(OptionItem item) {
        if (items.containsKey(item.getName())) {
            throw new IllegalArgumentException("option exists: " + item.getName());
        }
        if (sections.isEmpty()) {
            addSection("");
        }
        items.put(item.getName(), item);
        sections.get(sections.size() - 1).add(item);
        return item;
    }

    public OptionItem addInt(String key, int value) {
        return add(new OptionItem(key, value));
    }

    public OptionItem addInt(String key, int value, int min, int max) {
        OptionItem item = addInt(key, value);
        item.setAttribute(IntegerValueKeys.MIN_VALUE, min);
        item.setAttribute(IntegerValueKeys.MAX_VALUE, max);
        return item;
    }

    public OptionItem addDouble(String key, double value) {
        return add(new OptionItem(key, value));
    }

    public OptionItem addDouble(String key, double value, double min, double max) {
        OptionItem item = addDouble(key, value);
        item.setAttribute(DoubleValueKeys.MIN_VALUE, min);
        item.setAttribute(DoubleValueKeys.MAX_VALUE, max);
        return item;
    }

    public OptionItem addBool(String key, boolean value) {
        return add(new OptionItem(key, value));
    }

    public ChoiceItem addEnum(String key, String[] values, int index) {
        return (ChoiceItem) add(new ChoiceItem(key, values, index));
    }

    /** Throws IllegalArgumentException for an unknown key. */
    public OptionItem getItem(String key) {
        OptionItem item = items.get(key);
        if (item == null) {
            throw new IllegalArgumentException("no option " + key);
        }
        return item;
    }

    public Object get(String key) {
        return getItem(key).getValue();
    }

    public void set(String key, Object value) {
        getItem(key).setValue(value);
    }

    public int getInt(String key) {
        return (Integer) get(key);
    }

    /** Reads double and int options. */
    public double getDouble(String key) {
        return ((Number) get(key)).doubleValue();
    }

    public boolean getBool(String key) {
        return (Boolean) get(key);
    }

    /** The chosen value of an enum option. */
    public String getString(String key) {
        return (String) get(key);
    }

    public int getEnumIndex(String key) {
        return ((ChoiceItem) getItem(key)).getIndex();
    }

    public int getSectionCount() {
        return sections.size();
    }

    public String getSectionName(int index) {
        return sectionNames.get(index);
    }

    public List<OptionItem> getSectionItems(int index) {
        return Collections.unmodifiableList(sections.get(index));
    }

    public BundleChain getBundles() {
        return bundles;
    }

    public void setBundles(BundleChain bundles) {
        this.bundles = bundles;
    }
}
