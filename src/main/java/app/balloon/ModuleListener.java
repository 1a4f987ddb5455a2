package app.balloon;

/**
 * Notified at each phase of a module run. All callbacks do nothing by default.
 */
public interface ModuleListener {

    default void initializing(Module module) {
    }

    default void running(Module module) {
    }

    default void disposing(Module module) {
    }

    default void finished(Module module) {
    }

    /**
     * Returns true if the failure was handled, so the module does not rethrow it.
     */
    default boolean exceptionThrown(Module module, Throwable ex) {
        return false;
    }
}
