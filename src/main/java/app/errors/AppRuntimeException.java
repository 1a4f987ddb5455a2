package app.errors;

/**
 * Unchecked failure of the application.
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }
}
