/*
 * The palette popup of a color option: one item per palette color, the current one checked.
 * Choosing an item hands its color to the host; closing the popup without a choice cancels.
 */
package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listens to its own popup so that a cancel reaches the host.
 */
class ColorMenu implements PopupMenuListener {

   private static final Color[] PALETTE = {Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
      Color.red, Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta, Color.pink};
   private final JPopupMenu menu = new JPopupMenu();
   /**
    * Must be set through setHost before any item is chosen or the popup is cancelled, since both
    * paths call it directly.
    */
   private CellPopupHost host;

   ColorMenu(CellModel option, JTable table, CellFormats formats) {
      for(int i = 0; i < PALETTE.length; ++i) {
         // Copied to a final local so each item's action captures its own palette color.
         final Color color = PALETTE[i];
         ColorChooser icon = new ColorChooser(OptionItem.swatchSize);
         icon.setColor(color);
         // The item text follows the option's flags, e.g. red reads "255, 0, 0", or "#FF0000" in
         // hex.
         JCheckBoxMenuItem item = new JCheckBoxMenuItem(ColorMath.format(color, option.showsAlpha(), option.showsHex()), icon);
         item.addActionListener(e -> host.setColorFromMenu(menu, color));
         menu.add(item);
      }
      menu.addPopupMenuListener(this);
   }

   void setHost(CellPopupHost host) {
      this.host = host;
   }

   /**
    * Checks the item whose swatch color equals the given one and clears all others; a color
    * outside the palette, or null, leaves no item checked.
    */
   void selectColor(Color color) {
      for(Component item : menu.getComponents()) {
         ((JCheckBoxMenuItem)item).setSelected(((ColorChooser)((JCheckBoxMenuItem)item).getIcon()).getColor().equals(color));
      }
   }

   JPopupMenu getMenu() {
      return menu;
   }

   public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

   public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

   /**
    * Closing without a choice arrives here; the visible and invisible callbacks do nothing.
    */
   public void popupMenuCanceled(PopupMenuEvent e) {
      host.cancelPopup();
   }
}
