/*
 * The text of a color: "r, g, b" or "#RRGGBB", with alpha when asked for.
 */
package app.editor;

import java.awt.Color;

public class ColorMath {

   public static String format(Color color, boolean alpha, boolean hex) {
      if(color == null) {
         return "";
      }
      String text = hex ? String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue())
         : color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
      if(alpha) {
         text += hex ? String.format("%02X", color.getAlpha()) : ", " + color.getAlpha();
      }
      return text;
   }
}
