/*
 * Holds one level of a module menu tree, with child groups in insertion order and modules kept by
 * name; createMenu hands the group to a MenuBuilder with the given handler.
 */
package app.balloon;

import app.data.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;

/**
 * A named group of modules, registered by name, with child groups; shown as a menu.
 */
public class ModuleGroup {

    private final String name;

    private final List<ModuleGroup> groups = new ArrayList<>();

    private final Map<String, Module> modules = new LinkedHashMap<>();

    public ModuleGroup(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addGroup(final ModuleGroup group) {
        groups.add(group);
    }

    /**
     * Registers the module under its name.
     */
    public void addModule(final Module module) {
        // A second module with the same name replaces the first but keeps the first's place in
        // iteration order.
        modules.put(module.getName(), module);
    }

    /**
     * Each cursor walks a copy, so groups or modules added later do not appear in a cursor already
     * made.
     */
    public Cursor groups() {
        return new Cursor(groups);
    }

    public Cursor moduleNames() {
        return new Cursor(modules.keySet());
    }

    /**
     * Null when no module has that name.
     */
    public Module getModule(final String name) {
        return modules.get(name);
    }

    public JMenu createMenu(final LayoutVisitor handler) {
        return new MenuBuilder(this, handler).createMenu();
    }
}
