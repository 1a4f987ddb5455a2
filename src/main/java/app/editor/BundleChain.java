/*
 * An ordered list of resource bundles. A lookup asks each bundle in turn and returns the first
 * text found, or null when no bundle has the key.
 */
package app.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleChain {

    private final List<ResourceBundle> bundles = new ArrayList<>();

    /** Appends the bundle of that base name; throws MissingResourceException when there is none. */
    public void addBundle(String baseName) throws MissingResourceException {
        bundles.add(ResourceBundle.getBundle(baseName));
    }

    public String getString(String key) {
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }
        return null;
    }
}
