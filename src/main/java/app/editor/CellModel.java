/*
 * A color option. Its boolean attributes choose how it is edited and shown: a palette instead of
 * the color dialog (CellModel.palette), alpha shown (CellModel.alpha), only palette colors
 * (CellModel.fixed), text in hex (CellModel.hex).
 */
package app.editor;

import java.awt.Color;

public class CellModel extends OptionItem {

   public CellModel(String name, Color value) {
      super(name, value);
   }

   public boolean usesPalette() {
      return is(this, "CellModel.palette");
   }

   public boolean showsAlpha() {
      return is(this, "CellModel.alpha");
   }

   public boolean paletteOnly() {
      return is(this, "CellModel.fixed");
   }

   public boolean showsHex() {
      return is(this, "CellModel.hex");
   }

   private static boolean is(CellModel model, String key) {
      return Boolean.TRUE.equals(model.attribute(key));
   }
}
