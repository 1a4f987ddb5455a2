/*
 * Prints each scope event and attribute it receives as one line on standard output, in call order,
 * with no indentation, so nesting shows only through matching begin and end lines.
 */
package app.layout;

import app.table.BitLattice;

/**
 * A ScopeListener implementation that prints out the nesting scopes.
 */
public final class ConsoleScopeListener implements ScopeListener {

    public void beginScope(String key) {
        System.out.println("begin scope " + key);
    }

    public void endScope(String key) {
        System.out.println("end scope " + key);
    }

    public void stringAttribute(String key, String value) {
        System.out.println("string attribute " + key + " => " + value);
    }
 
    /**
     * String concatenation prints a null key or value as "null" instead of throwing.
     */
    public void numberAttribute(String key, Number value) {
        System.out.println("Number attribute " + key + " => " + value);
    }

    private final static long decodeKey = BitLattice.createLattice(-8151664481232300852L, 2112606138413090799L, null).mixAndHash(13809489477666L);
}
