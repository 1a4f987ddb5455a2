/*
 * Builds a Swing menu for a ModuleGroup and reacts to its items. createMenu makes a JMenu named
 * after the group and fills it through populate, which adds a submenu per child group (built with
 * the same handler) and then a menu item per module name, each wired to this listener. A click
 * resolves the module by the item's action command and hands it to the handler's visit.
 */
package app.balloon;

import app.data.Cursor;
import app.table.BitLattice;
import app.util.ErrorHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuBuilder implements ActionListener {
    
    private ModuleGroup source;
    
    private LayoutVisitor handler;
    private JMenu menu;

    // Key value computed when the class is loaded.
    private static final long TAG = BitLattice.createLattice(2873056704698439371L, 123326570714573337L, null).mixAndHash(96951984791462L);
    private static final int LOG_LEVEL_INFO = 5;
    
    public MenuBuilder(final ModuleGroup source, final LayoutVisitor handler) {
        this.source = source;
        this.handler = handler;
    }
    
    public void populate(final JMenu m) {
        ErrorHandler.log(LOG_LEVEL_INFO, 
                new StringBuffer().append("Create Menu for Package: ").append(source.getName()).toString());
        Cursor it = source.groups();
        // The first loop walks the child groups; once that cursor is exhausted it is replaced by
        // the module-name cursor used by the second loop.
        while (true) {
            if (it.hasCurrent()) {
                m.add(((ModuleGroup)it.current()).createMenu(handler));
                it.next();
                if (Module.runInline) {
                    break;
                }
                continue;
            }
            it = source.moduleNames();
            break;
        }
        while (it.hasCurrent()) {
            String mod = (String)it.current();
            ErrorHandler.log(LOG_LEVEL_INFO, new StringBuffer().append("Add item: ").append(mod).toString());
            JMenuItem mi = new JMenuItem(mod);
            mi.addActionListener(this);
            m.add(mi);
            it.next();
            if (Module.runInline) {
                break;
            }
        }
    }
    
    public JMenu createMenu() {
        menu = new JMenu(source.getName());
        populate(menu);
        return menu;
    }
    
    public void actionPerformed(final ActionEvent ev) {
        // A JMenuItem's action command defaults to its text, so this is the module name the item
        // was created with.
        String menuItem = ev.getActionCommand();
        Module mod = source.getModule(menuItem);
        if (mod != null) {
            handler.visit(mod);
            if (!Module.runInline) {
                return;
            }
        }
        // Reached when the group has no module of that name, and also after a visit while
        // Module.runInline is set.
        System.err.println(new StringBuffer().append("Cannot execute module: ").append(menuItem).toString());
    }
}
