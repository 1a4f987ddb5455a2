package app;

/**
 * Maps class names to the names stored in files and back. The project's classes keep their names,
 * so the mapping is the identity; both directions round-trip.
 */
public class ClassNameMapper {

    public static String encode(String className) {
        return className;
    }

    public static String decode(String storedName) {
        return storedName;
    }
}
