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
   private final ColorChooser swatch = new ColorChooser(OptionItem.n);

   DefaultCellRenderer(TableHost context, CellFormats profile) {
      this.context = context;
      this.profile = profile;
   }

   protected void setValue(Object value) {
      if(value instanceof Color) {
         CellModel model = (CellModel)context;
         swatch.a((Color)value);
         setIcon(swatch);
         setText(ColorMath.a((Color)value, CellModel.d(model), CellModel.b(model)));
      } else {
         setIcon(null);
         setText(context instanceof ChoiceItem ? profile.c((String)value) : String.valueOf(value));
      }
   }
}
