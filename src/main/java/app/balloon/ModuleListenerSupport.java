package app.balloon;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener list of a module; every event is delivered to a snapshot of the list.
 */
public class ModuleListenerSupport {

    private final Module source;

    private final List<ModuleListener> listeners = new ArrayList<>();

    private boolean exceptionHandled;

    public ModuleListenerSupport(final Module source) {
        this.source = source;
    }

    public synchronized void add(final ModuleListener l) {
        listeners.add(l);
    }

    public synchronized void remove(final ModuleListener l) {
        listeners.remove(l);
    }

    public synchronized ModuleListener[] toArray() {
        return listeners.toArray(new ModuleListener[0]);
    }

    public void fireInitializing() {
        for (ModuleListener l : toArray()) {
            l.initializing(source);
        }
    }

    public void fireRunning() {
        for (ModuleListener l : toArray()) {
            l.running(source);
        }
    }

    public void fireDisposing() {
        for (ModuleListener l : toArray()) {
            l.disposing(source);
        }
    }

    public void fireFinished() {
        for (ModuleListener l : toArray()) {
            l.finished(source);
        }
    }

    /**
     * Every listener sees the failure; it counts as handled if any of them handled it.
     */
    public void fireException(final Throwable t) {
        boolean handled = false;
        for (ModuleListener l : toArray()) {
            handled |= l.exceptionThrown(source, t);
        }
        exceptionHandled = handled;
    }

    public boolean isExceptionHandled() {
        return exceptionHandled;
    }
}
