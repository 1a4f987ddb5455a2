/*
 * Look-and-feel helpers of the editor: UIManager colors with a fallback, font settings and the
 * icons of the first table column.
 */
package app.editor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class SwingColors {

   /** Background of a cell drawn blank. */
   public static Color blankBackground() {
      return uiColor("Panel.background", Color.lightGray);
   }

   public static Color uiColor(String key, Color fallback) {
      Color color = UIManager.getColor(key);
      return color != null ? color : fallback;
   }

   /** A font name sets the name of the base font; anything else gives the base font back. */
   public static void applyFont(JTextComponent component, Object fontSetting, Font baseFont) {
      component.setFont(fontSetting instanceof String ? new Font((String)fontSetting, baseFont.getStyle(), baseFont.getSize()) : baseFont);
   }

   /** The blank icon. */
   public static Icon blankIcon() {
      return icon(null);
   }

   /** The icon of a row with help text. */
   public static Icon helpIcon() {
      return icon(new Color(64, 96, 192));
   }

   private static Icon icon(Color color) {
      BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      if(color != null) {
         Graphics g = image.getGraphics();
         g.setColor(color);
         g.fillOval(4, 4, 8, 8);
         g.dispose();
      }
      return new ImageIcon(image);
   }
}
