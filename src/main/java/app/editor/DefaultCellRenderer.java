/*
 * Draws an option's value as text: the text of a choice, a color as swatch and color text,
 * anything else as it prints.
 */
package app.editor;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

class DefaultCellRenderer extends DefaultTableCellRenderer {

   private final TableHost context;
   private final CellFormats profile;
   private final ColorChooser swatch = new ColorChooser(OptionItem.swatchSize);

   DefaultCellRenderer(TableHost context, CellFormats profile) {
      this.context = context;
      this.profile = profile;
   }

   protected void setValue(Object value) {
      if(value instanceof Color) {
         CellModel model = (CellModel)context;
         swatch.setColor((Color)value);
         setIcon(swatch);
         setText(ColorMath.format((Color)value, CellModel.showsAlpha(model), CellModel.showsHex(model)));
      } else {
         setIcon(null);
         setText(context instanceof ChoiceItem ? profile.textOf((String)value) : String.valueOf(value));
      }
   }
}
