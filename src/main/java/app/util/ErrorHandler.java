package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs messages and reports failures. Levels below 5 are warnings; 5 (info) and above are details.
 */
public final class ErrorHandler {

    private static final Logger LOG = Logger.getLogger(ErrorHandler.class.getName());

    private ErrorHandler() {
    }

    public static void log(final int level, final String message) {
        LOG.log(level < 5 ? Level.WARNING : Level.FINE, message);
    }

    public static void report(final Throwable t) {
        LOG.log(Level.SEVERE, t.toString(), t);
    }

    public static void reportOutOfMemory(final OutOfMemoryError e) {
        LOG.log(Level.SEVERE, "Out of memory", e);
    }
}
