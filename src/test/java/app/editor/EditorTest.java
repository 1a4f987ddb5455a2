/*
 * Drives the option editor without showing it: an OptionStorage, from BalloonLayouter or built by
 * hand, goes to EditorFactory or straight into an ItemEditorPanel. Each test reads cells through
 * the table's renderers and changes them through its cell editors. Column 0 holds an icon, column
 * 1 the option name and column 2 its value. The checks cover tabs per section, range checks on
 * input, options that enable others, a colour palette popup, rebinding a panel to another storage,
 * and attributes set on options after the editor was built.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import org.junit.Test;

import app.balloon.BalloonLayouter;

/**
 * The option editor, headless: through the table model, the renderers and the cell editors.
 */
public class EditorTest {

   /** BalloonLayouter's options: sections GENERAL and LABELING, the strength enabled by ROUTE_BUNDLED. */
   static OptionStorage balloonOptions() {
      return new BalloonLayouter().getLoader();
   }

   static ItemEditorPanel tab(EditorView editor, int index) {
      // Walks the editor's child panels in order, one per tab; index must be below their count.
      Iterator children = ((EditorBase)editor).childIterator();
      for(int i = 0; i < index; ++i) children.next();
      return (ItemEditorPanel)children.next();
   }

   static String text(JTable table, int row, int column) {
      // Reads what the user would see, the text of the renderer prepared for the cell (which must
      // be a JLabel), rather than the raw model value.
      return ((JLabel)table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
   }

   /**
    * Finds the row whose name column shows label by linear search; a missing name fails the test
    * with that name as the message.
    */
   static int row(JTable table, String label) {
      for(int row = 0; row < table.getRowCount(); ++row) {
         if(text(table, row, 1).equals(label)) return row;
      }
      throw new AssertionError(label);
   }

   /** Edits the value cell through its cell editor as a user would. */
   static void edit(JTable table, String label, Object input) {
      // editCellAt must succeed, so the option has to be editable at that moment.
      assertTrue(table.editCellAt(row(table, label), 2));
      Component component = table.getEditorComponent();
      // A check box is toggled and input ignored, so callers pass null for those; a combo box
      // takes the item; any other editor is taken to be a text field, which needs stopCellEditing
      // to commit.
      if(component instanceof JCheckBox) {
         ((JCheckBox)component).doClick();
      } else if(component instanceof JComboBox) {
         ((JComboBox)component).setSelectedItem(input);
      } else {
         ((JTextField)component).setText((String)input);
         table.getCellEditor().stopCellEditing();
      }
   }

   @Test
   public void balloonOptionsShowTabsWithOneRowPerItem() {
      EditorView editor = EditorFactory.createEditor(balloonOptions());
      JTabbedPane tabs = (JTabbedPane)editor.getComponent();
      assertEquals(2, tabs.getTabCount());
      assertEquals("GENERAL", tabs.getTitleAt(0));
      assertEquals("LABELING", tabs.getTitleAt(1));
      JTable general = ItemEditorPanel.getTable(tab(editor, 0));
      // The GENERAL tab lists its twelve options, the first being the root node policy at its
      // default.
      assertEquals(12, general.getRowCount());
      assertEquals("ROOT_NODE_POLICY", text(general, 0, 1));
      assertEquals("DIRECTED_ROOT", text(general, 0, 2));
      // Values appear as rendered text: 0.99, 40 and false.
      assertEquals("0.99", text(general, row(general, "EDGE_BUNDLING_STRENGTH"), 2));
      assertEquals("40", text(general, row(general, "MINIMAL_EDGE_LENGTH"), 2));
      assertEquals("false", text(general, row(general, "STRAIGHTEN_CHAINS"), 2));
      JTable labeling = ItemEditorPanel.getTable(tab(editor, 1));
      assertEquals(2, labeling.getRowCount());
      assertEquals("INTEGRATED_EDGE_LABELING", text(labeling, 0, 1));
      assertEquals("NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION", text(labeling, 1, 2));
      // Column 0 of a plain option holds the shared blank icon, which paints nothing: the centre
      // pixel stays 0, fully transparent in ARGB.
      assertSame(ItemEditorPanel.getBlankIcon(), general.getValueAt(0, 0));
      BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      ItemEditorPanel.getBlankIcon().paintIcon(null, icon.getGraphics(), 0, 0);
      assertEquals(0, icon.getRGB(8, 8));
   }

   @Test
   public void editsAreStoredAndValuesOutOfRangeRefused() {
      OptionStorage options = balloonOptions();
      // Each kind of editor is exercised once: combo box, check box, integer and double text
      // fields.
      JTable table = ItemEditorPanel.getTable(tab(EditorFactory.createEditor(options), 0));
      edit(table, "ROOT_NODE_POLICY", "CENTER_ROOT");
      edit(table, "ACT_ON_SELECTION_ONLY", null);
      edit(table, "MINIMAL_EDGE_LENGTH", "55");
      edit(table, "COMPACTNESS_FACTOR", "0.7");
      // No edit is left open, although the combo and check box edits never call stopCellEditing,
      // so those editors end the edit themselves.
      assertFalse(table.isEditing());
      assertEquals("CENTER_ROOT", options.getString("ROOT_NODE_POLICY"));
      assertTrue(options.getBool("ACT_ON_SELECTION_ONLY"));
      assertEquals(55, options.getInt("MINIMAL_EDGE_LENGTH"));
      assertEquals(.7, options.getDouble("COMPACTNESS_FACTOR"), 0);
      // The table shows the stored value, not just the text typed.
      assertEquals("55", text(table, row(table, "MINIMAL_EDGE_LENGTH"), 2));

      // below MIN_VALUE (10): refused, the stored value stays
      edit(table, "MINIMAL_EDGE_LENGTH", "5");
      assertEquals(55, options.getInt("MINIMAL_EDGE_LENGTH"));
      // not a number: the edit stays open until cancelled
      edit(table, "MINIMAL_EDGE_LENGTH", "five");
      assertTrue(table.isEditing());
      // Cancelling discards the unparsed text, leaving 55 stored.
      table.getCellEditor().cancelCellEditing();
      assertFalse(table.isEditing());
      assertEquals(55, options.getInt("MINIMAL_EDGE_LENGTH"));
   }

   @Test
   public void bundledRoutingEnablesTheStrengthLive() {
      OptionStorage options = balloonOptions();
      JTable table = ItemEditorPanel.getTable(tab(EditorFactory.createEditor(options), 0));
      // The bundling strength depends on the routing style: it is read-only until ROUTE_BUNDLED is
      // chosen, and editCellAt refuses it too.
      int strength = row(table, "EDGE_BUNDLING_STRENGTH");
      assertFalse(table.isCellEditable(strength, 2));
      assertFalse(table.editCellAt(strength, 2));
      edit(table, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_BUNDLED");
      assertTrue(table.isCellEditable(strength, 2));
      // Enabling shows in the renderer as well as in isCellEditable.
      assertTrue(table.prepareRenderer(table.getCellRenderer(strength, 2), strength, 2).isEnabled());
      edit(table, "EDGE_BUNDLING_STRENGTH", "0.5");
      assertEquals(.5, options.getDouble("EDGE_BUNDLING_STRENGTH"), 0);
      edit(table, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_ORTHOGONAL");
      assertFalse(table.isCellEditable(strength, 2));
      // Switching away disables the strength again, and this check uses the name column, so the
      // name cell renders disabled too.
      assertFalse(table.prepareRenderer(table.getCellRenderer(strength, 1), strength, 1).isEnabled());
   }

   @Test
   public void paletteSetsTheChosenColor() throws Exception {
      final OptionStorage options = new OptionStorage("VIEW");
      // The palette attribute is set on the item before the panel is built.
      final CellModel color = (CellModel)options.add(new CellModel("BACKGROUND", Color.blue));
      color.setAttribute("CellModel.palette", Boolean.TRUE);
      final TableCellEditor[] editor = new TableCellEditor[1];
      // Overrides createCellEditor only to capture the editor made for the colour cell, so the
      // popup can be attached to it below.
      final EditorFactory factory = new EditorFactory(new CellFormats(null)) {
         public TableCellEditor createCellEditor(OptionItem option) {
            return editor[0] = super.createCellEditor(option);
         }
      };
      final ItemEditorPanel panel = new ItemEditorPanel(options, factory);
      final JTable table = ItemEditorPanel.getTable(panel);
      // A colour renders as its red, green and blue components: Color.blue gives 0, 0, 255.
      assertEquals("0, 0, 255", text(table, 0, 2));
      // The popup work runs on the event dispatch thread; invokeAndWait blocks until it ends, and
      // a failing assertion inside comes back wrapped in InvocationTargetException, which the
      // throws clause lets through.
      SwingUtilities.invokeAndWait(() -> {
         // the palette popup of the cell, as applyColor opens it on screen
         assertTrue(table.editCellAt(0, 2));
         ColorMenu menu = new ColorMenu(color, table, factory.getFormats());
         menu.setHost((CellPopupHost)editor[0]);
         menu.selectColor(Color.blue);
         // selectColor(Color.blue) must check the menu item at index 10; clicking the item at
         // index 5 then stores Color.red and ends the edit.
         JCheckBoxMenuItem blue = (JCheckBoxMenuItem)menu.getMenu().getComponent(10);
         assertTrue(blue.isSelected());
         ((JCheckBoxMenuItem)menu.getMenu().getComponent(5)).doClick();
         assertFalse(table.isEditing());
         assertEquals(Color.red, options.get("BACKGROUND"));

         // closing the popup without a choice ends the edit and keeps the color
         assertTrue(table.editCellAt(0, 2));
         menu.popupMenuCanceled(null);
         assertFalse(table.isEditing());
         assertEquals(Color.red, options.get("BACKGROUND"));
      });
   }

   @Test
   public void rebindShowsAnotherStorageInTheSamePanel() {
      OptionStorage first = balloonOptions();
      EditorFactory factory = new EditorFactory(new CellFormats(null));
      ItemEditorPanel panel = new ItemEditorPanel(first, factory);
      // The panel is registered as a view of the first storage before it is rebound.
      first.addView(panel);
      JTable table = ItemEditorPanel.getTable(panel);
      // Without tabs, one panel shows both BalloonLayouter sections: 12 + 2 = 14 rows.
      assertEquals(14, table.getRowCount());

      OptionStorage second = new OptionStorage("TEXT");
      second.add(new OptionItem("TITLE", "graph"));
      second.addInt("COUNT", 2, 0, 9);
      // one unnamed section: shown without tabs
      assertFalse(EditorFactory.createEditor(second).getComponent() instanceof JTabbedPane);
      // rebind reuses the existing JTable, as the next check shows, and afterwards edits write to
      // the second storage.
      panel.rebind(second, null, factory);
      assertSame(table, ItemEditorPanel.getTable(panel));
      assertSame(second, panel.getItem());
      assertEquals(2, table.getRowCount());
      assertEquals("graph", text(table, 0, 2));
      edit(table, "TITLE", "tree");
      assertEquals("tree", second.getString("TITLE"));
      assertNotNull(panel.getComponent());
   }

   @Test
   public void tableFollowsOptionsChangedOutsideIt() {
      OptionStorage options = balloonOptions();
      final List heard = new ArrayList();
      ItemListener listener = e -> heard.add(e.getItem());
      // The listener is attached as an attribute of the root policy item before the editor exists.
      options.getItem("ROOT_NODE_POLICY").setAttribute(TableHost.ITEM_LISTENER, listener);
      EditorView editor = EditorFactory.createEditor(options);
      JTable table = ItemEditorPanel.getTable(tab(editor, 0));
      final int[] events = new int[1];
      // Counts table model events to see when the table is told about changes made outside it.
      table.getModel().addTableModelListener(e -> ++events[0]);
      // Setting an option directly fires one table event; reset restores the default 40 and fires
      // another.
      options.set("MINIMAL_EDGE_LENGTH", 77);
      assertEquals(1, events[0]);
      editor.reset();
      assertEquals(40, options.getInt("MINIMAL_EDGE_LENGTH"));
      assertEquals(2, events[0]);

      // attributes set after the editor was built: an own renderer, an ItemListener of the check box
      options.getItem("MINIMAL_EDGE_LENGTH").setAttribute(TableHost.RENDERER, new DefaultTableCellRenderer() {
         protected void setValue(Object value) {
            setText("<" + value + ">");
         }
      });
      // The renderer attribute set after construction is used on the next render.
      assertEquals("<40>", text(table, row(table, "MINIMAL_EDGE_LENGTH"), 2));
      options.getItem("ACT_ON_SELECTION_ONLY").setAttribute(TableHost.ITEM_LISTENER, listener);
      edit(table, "ROOT_NODE_POLICY", "CENTER_ROOT");
      edit(table, "ACT_ON_SELECTION_ONLY", null);
      // The combo box reports the chosen value as the event item, while the check box reports
      // itself.
      assertTrue(heard.contains("CENTER_ROOT"));
      assertTrue(heard.get(heard.size() - 1) instanceof JCheckBox);
      // a new listener takes the old one's place
      final List other = new ArrayList();
      // Replacing the ITEM_LISTENER attribute detaches the old listener from the check box, so
      // heard keeps its size and only the new list grows.
      options.getItem("ACT_ON_SELECTION_ONLY").setAttribute(TableHost.ITEM_LISTENER, (ItemListener)e -> other.add(e.getItem()));
      int count = heard.size();
      edit(table, "ACT_ON_SELECTION_ONLY", null);
      assertEquals(count, heard.size());
      assertFalse(other.isEmpty());
   }

   @Test
   public void settingsOfTheOptionSetReachEveryPanel() {
      OptionStorage options = balloonOptions();
      ColorSet colors = new ColorSet();
      // Colours and view mode go on the storage itself, and the test looks at the second tab's
      // panel to see that they reach panels beyond the first.
      colors.tableBackground = Color.pink;
      options.setAttribute(EditorKeys.COLORS, colors);
      options.setAttribute(EditorKeys.VIEW_MODE, ViewMode.b);
      TabbedEditor editor = (TabbedEditor)EditorFactory.createEditor(options);
      ItemEditorPanel panel = tab(editor, 1);
      JTable table = ItemEditorPanel.getTable(panel);
      assertEquals(Color.pink, table.getBackground());
      // table only, no help pane
      assertTrue(panel.getComponent().getComponent(0) instanceof JScrollPane);
      // A font attribute set after construction still changes the table font.
      options.setAttribute("ItemEditor.fontName", "Serif");
      assertEquals("Serif", table.getFont().getName());

      // Editability can be switched for the whole editor or for a single panel; setReadOnly(false)
      // undoes the panel's setEditable(false).
      editor.setEditable(false);
      assertFalse(table.isCellEditable(0, 2));
      editor.setEditable(true);
      assertTrue(table.isCellEditable(0, 2));
      panel.setEditable(false);
      assertFalse(table.isCellEditable(0, 2));
      panel.setReadOnly(false);
      assertTrue(table.isCellEditable(0, 2));
   }
}
