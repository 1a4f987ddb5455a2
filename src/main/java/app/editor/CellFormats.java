/*
 * The texts shown for keys: the text of the key in the bundles, or the key itself.
 */
package app.editor;

public class CellFormats {

   private final BundleChain bundles;

   CellFormats(BundleChain bundles) {
      this.bundles = bundles;
   }

   public String textOf(String key) {
      String text = bundles == null ? null : bundles.getString(key);
      return text != null ? text : key;
   }
}
