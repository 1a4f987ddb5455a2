package app.util;

/**
 * Per-module settings holder; a module creates one and hands it out through getSettings().
 */
public class Settings {

    public Settings() {
    }
}
