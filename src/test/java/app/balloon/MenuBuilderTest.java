/*
 * Checks that MenuBuilder turns a ModuleGroup tree into a JMenu, with a nested group as a submenu
 * and each module as an item labelled with its name. Choosing an item passes that module to the
 * visitor given to the constructor, while an unknown action command is reported on standard error
 * instead.
 */
package app.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import org.junit.Test;

public class MenuBuilderTest {

    /**
     * Gives a named module whose perform does nothing, which is enough for a menu entry.
     */
    private static Module module(String name) {
        return new Module(name) {
            protected void perform() {
            }
        };
    }

    @Test
    public void menuHasSubmenusThenModuleItemsAndHandsTheChosenModuleToTheVisitor() {
        ModuleGroup root = new ModuleGroup("Layout");
        ModuleGroup routers = new ModuleGroup("Routers");
        routers.addModule(module("ROUTE"));
        root.addGroup(routers);
        Module balloon = module("BALLOON");
        root.addModule(balloon);
        root.addModule(module("RADIAL"));
        final List<Module> visited = new ArrayList<>();

        JMenu menu = new MenuBuilder(root, visited::add).createMenu();

        assertEquals("Layout", menu.getText());
        assertEquals(3, menu.getItemCount());
        JMenu sub = (JMenu) menu.getItem(0);
        assertEquals("Routers", sub.getText());
        assertEquals("ROUTE", sub.getItem(0).getText());
        assertEquals("BALLOON", menu.getItem(1).getText());
        assertEquals("RADIAL", menu.getItem(2).getText());

        // Clicking the BALLOON item must hand over that exact instance, and only once.
        menu.getItem(1).doClick(0);
        assertEquals(1, visited.size());
        assertSame(balloon, visited.get(0));
    }

    @Test
    public void unknownModuleNameIsReportedOnStandardError() {
        final List<Module> visited = new ArrayList<>();
        MenuBuilder builder = new MenuBuilder(new ModuleGroup("Empty"), visited::add);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is swapped for a buffer and restored in the finally block even if the
        // call throws, so later tests keep the real stream.
        System.setErr(new PrintStream(out, true));
        try {
            builder.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "GONE"));
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString().contains("Cannot execute module: GONE"));
        // No module named GONE exists in the empty group, so nothing reaches the visitor.
        assertTrue(visited.isEmpty());
    }
}
