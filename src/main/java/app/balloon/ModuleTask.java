package app.balloon;

import app.table.Graph;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs a module on its own thread: begins the graph (marking it busy if the module is enabled),
 * runs the module and ends the graph.
 */
class ModuleTask implements Runnable {

    private final Module module;

    private final boolean enabled;

    private final boolean calledOnEventDispatchThread;

    ModuleTask(final Module module, final boolean enabled, final boolean calledOnEventDispatchThread) {
        this.module = module;
        this.enabled = enabled;
        this.calledOnEventDispatchThread = calledOnEventDispatchThread;
    }

    public void run() {
        final Graph graph = graphOf(this);
        if (enabled && calledOnEventDispatchThread) {
            // The caller was on the event thread, so the graph is begun there.
            try {
                SwingUtilities.invokeAndWait(new StartTask(this));
            } catch (InterruptedException | InvocationTargetException ex) {
                throw new IllegalStateException(ex);
            }
        } else {
            graph.begin();
            if (enabled) {
                graph.markBusy();
            }
        }
        try {
            module.runGuarded();
        } finally {
            graph.end();
        }
    }

    static Graph graphOf(final ModuleTask task) {
        return task.module.getContext();
    }
}
