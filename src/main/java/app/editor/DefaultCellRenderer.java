/*
 * Draws an option's value as text: the text of a choice, a color as swatch and color text,
 * anything else as it prints.
 */
package app.editor;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

class DefaultCellRenderer extends DefaultTableCellRenderer {

   private final TableHost option;
   private final CellFormats formats;
   private final ColorChooser swatch = new ColorChooser(OptionItem.swatchSize);

   DefaultCellRenderer(TableHost option, CellFormats formats) {
      this.option = option;
      this.formats = formats;
   }

   protected void setValue(Object value) {
      if(value instanceof Color) {
         CellModel model = (CellModel)option;
         swatch.setColor((Color)value);
         setIcon(swatch);
         setText(ColorMath.format((Color)value, model.showsAlpha(), model.showsHex()));
      } else {
         setIcon(null);
         setText(option instanceof ChoiceItem ? formats.textOf((String)value) : String.valueOf(value));
      }
   }
}
