/*
 * Builds a property-sheet panel for one EditorModel. It has a three-column JTable: a fixed-width
 * icon column, then two columns with their own renderers, the last of which has a cell editor. In
 * every view mode except table-only, the table sits in a split pane next to an HTML help pane. The
 * constructor first mirrors the model's sections and options as child nodes, then builds the Swing
 * tree. Layout and colors are taken from the optional values map, then the model's own properties,
 * then defaults. rebind later swaps in another model by detaching rules, rebuilding nodes and
 * refilling the same renderer and editor objects, so the table and panes are kept.
 */
package app.editor;

import app.table.BitLattice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;

class ItemEditorPanel extends EditorBase {

   private static final long seed = BitLattice.createLattice(5441300878048203140L, 3771640007588358658L, null).mixAndHash(164333090350833L);
   private static final Icon blankIcon = SwingColors.blankIcon(),
      infoIcon = SwingColors.helpIcon();
   private static final String prefixKey = OptionItem.PREFIX_KEY,
      titleKey = EditorKeys.HELP,
      typeKey = EditorKeys.TYPE,
      EMPTY_HTML = "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br><br></html>";

   private JTable table;
   /**
    * Stays null in table-only mode, which is why setHelpText and applyColors test it before use.
    */
   private JEditorPane htmlPane;
   private JComponent rootComponent;
   /**
    * The model currently shown. It is assigned last in the constructor and in rebind, so rebind
    * can still reach the previous model through it.
    */
   private EditorModel item;
   private ColumnOneRenderer columnOneRenderer;
   private ValueRenderer colorRenderer;
   private ValueEditor valueEditor;
   private ItemTableModel tableModel;
   /**
    * Initialized as a field, so it is ready before the constructor body runs createTable, which
    * reads colors.gridColor for two renderers.
    */
   private final ColorSet colors = createColorScheme();

   ItemEditorPanel(EditorModel item, EditorKeys keys) {
      this(item, keys, null);
   }

   /**
    * values may be null; each lookup then falls back to the model's property under the same key,
    * and after that to a built-in default.
    */
   ItemEditorPanel(EditorModel item, EditorKeys keys, Map values) {
      buildRows(item);
      buildComponent(item, keys, values);
      this.item = item;
   }

   public Dimension getPreferredSize() {
      return rootComponent.getPreferredSize();
   }

   public void setPreferredSize(Dimension pref) {
      rootComponent.setPreferredSize(pref);
   }

   public JComponent getComponent() {
      return rootComponent;
   }

   EditorModel getItem() {
      return item;
   }

   Map getValues() {
      return valueEditor.getValues();
   }

   /**
    * Switches the panel to another model without rebuilding Swing components. Child rules are
    * detached first, then the old model is told through removeView(this) while this.item still points to
    * it. Next, nodes are rebuilt, renderer and editor entries are reset and refilled, colors are
    * reapplied and the table is refreshed. Only then is the new model told through addView(this). The
    * view mode is not read again, so the layout chosen at construction stays.
    */
   void rebind(EditorModel item, Map values, EditorKeys keys) {
      boolean endFlag = OptionItem.m;
      ArrayList list = new ArrayList();
      list.add(this);
      // detach the rules of every node in the tree before rebuilding
      while(!list.isEmpty()) {
         // The list works as a stack: the last element is taken and child EditorNodes are pushed,
         // so the whole tree is walked depth first without recursion.
         EditorNode node = (EditorNode)list.remove(list.size() - 1);
         // Nodes whose getChildCount() reports no children are skipped without asking for their iterator.
         if(node.getChildCount() > 0) {
            for(Iterator iterator = node.childIterator(); iterator.hasNext(); ) {
               Object child = iterator.next();
               boolean isRule = child instanceof EditRule;
               if(endFlag) {
                  break;
               }

               if(isRule) {
                  EditRule rule = (EditRule)child;
                  rule.getOption().removeRule(rule);
               }

               if(child instanceof EditorNode) {
                  list.add(child);
                  if(endFlag) {
                     break;
                  }
               }
            }
         }

         if(endFlag) {
            break;
         }
      }

      c();
      this.item.removeView(this);
      buildRows(item);
      columnOneRenderer.setFormats(keys.getFormats());
      valueEditor.setValues(values);
      refreshModels();
      // Must follow refreshModels so the new model's entries replace the old ones rather than
      // being mixed with them.
      fillModels(item, keys);
      applyColors(item, values);
      tableModel.fireTableDataChanged();
      item.addView(this);
      this.item = item;
   }

   void cancelEdit() {
      if(table.isEditing()) {
         table.getCellEditor().cancelCellEditing();
      }

   }

   void setEditable(boolean flag) {
      this.a(flag, this);
   }

   void setReadOnly(boolean flag) {
      this.b(flag, this);
   }

   /**
    * Looks up each color by key through SwingColors.a, with the second argument as the fallback.
    * Info-pane colors default to the table's colors, and grid and viewport colors default to the
    * panel background, so a look and feel without any TableEditor keys still gets a consistent
    * scheme.
    */
   private ColorSet createColorScheme() {
      long current = seed ^ 0x375b4b245563L;
      Color panelColor = SwingColors.uiColor("Panel.background", Color.gray);
      Color tableText = SwingColors.uiColor("Table.background", Color.white);
      Color tableForeground = SwingColors.uiColor("Table.foreground", Color.black);
      Color tableSelectColor = SwingColors.uiColor("Table.selectionBackground", new Color(204, 204, 255));
      Color tableSelectForeground = SwingColors.uiColor("Table.selectionForeground", Color.black);
      ColorSet colorSet = EditorKeys.createColorSet();
      colorSet.helpBackground = SwingColors.uiColor("TableEditor.info.background", tableText);
      colorSet.helpForeground = SwingColors.uiColor("TableEditor.info.foreground", tableForeground);
      colorSet.helpSelectionBackground = SwingColors.uiColor("TableEditor.info.selectionBackground", tableSelectColor);
      colorSet.helpSelectionForeground = SwingColors.uiColor("TableEditor.info.selectionForeground", tableSelectForeground);
      colorSet.tableBackground = SwingColors.uiColor("TableEditor.table.background", tableText);
      colorSet.tableForeground = SwingColors.uiColor("TableEditor.table.foreground", tableForeground);
      colorSet.tableSelectionBackground = SwingColors.uiColor("TableEditor.table.selectionBackground", tableSelectColor);
      colorSet.tableSelectionForeground = SwingColors.uiColor("TableEditor.table.selectionForeground", tableSelectForeground);
      colorSet.gridColor = SwingColors.uiColor("TableEditor.table.gridColor", panelColor);
      colorSet.viewportBackground = SwingColors.uiColor("TableEditor.table.viewportBackground", panelColor);
      return colorSet;
   }

   /**
    * Mirrors the model as child nodes. If the model has exactly one section and its label is
    * empty, that section's option values are added straight to this panel, with no section level.
    * Otherwise each section becomes a NodeEditor child holding its own values; for example, two
    * sections of three options give two NodeEditor children with three values each. Each option is
    * also handed its own OptionValue through option.addRule.
    */
   private void buildRows(EditorModel item) {
      boolean endFlag = OptionItem.m;
      int nSection = item.getSectionCount();
      if(nSection == 1 && item.getSection(0).getTitle().length() == 0) {
         EditorSection section = item.getSection(0);
         int count = section.getItemCount();

         for(int j = 0; j < count; ++j) {
            OptionItem option = section.getItem(j);
            OptionValue value = OptionValue.of(option);
            this.a(value);
            option.addRule(value);
            if(endFlag) {
               break;
            }
         }

      } else {
         int i = 0;

         while(i < nSection) {
            EditorSection section = item.getSection(i);
            NodeEditor nodeEditor = new NodeEditor(section);
            this.a(nodeEditor);
            int count = section.getItemCount();

            for(int j = 0; j < count; ++j) {
               OptionItem option = section.getItem(j);
               OptionValue value = OptionValue.of(option);
               nodeEditor.a(value);
               option.addRule(value);
               if(endFlag) {
                  break;
               }
            }

            ++i;
            if(endFlag) {
               break;
            }
         }

      }
   }

   /**
    * Lays out the root panel by view mode, taken from the values map, then the model, then
    * ViewMode.a. ViewMode.b shows only the scrolled table. Every other mode adds the HTML help
    * pane in a one-touch-expandable split pane.
    */
   private JComponent buildComponent(EditorModel item, EditorKeys keys, Map values) {
      long current = seed ^ 0x1fa5797c8ed0L;
      boolean endFlag = OptionItem.m;
      this.table = this.createTable(item, keys, values);
      JScrollPane scrollPane = new JScrollPane(this.table);
      Object encoded = null;
      if(values != null) {
         encoded = values.get(EditorKeys.VIEW_MODE);
      }

      if(!(encoded instanceof ViewMode)) {
         encoded = item.getAttribute(EditorKeys.VIEW_MODE);
      }

      if(!(encoded instanceof ViewMode)) {
         encoded = ViewMode.a;
      }

      this.rootComponent = new BorderPanel(new BorderLayout());
      if(ViewMode.b == encoded) {
         this.rootComponent.add(scrollPane, "Center");
         if(!endFlag) {
            this.applyColors(item, values);
            return this.rootComponent;
         }
      }

      this.htmlPane = new JEditorPane("text/html", EMPTY_HTML);
      this.htmlPane.setEditable(false);
      // JSplitPane uses 1 for HORIZONTAL_SPLIT and 0 for VERTICAL_SPLIT, so modes d and c put the
      // panes side by side and all others stack them.
      int orientation = ViewMode.d == encoded || ViewMode.c == encoded?1:0;
      JSplitPane splitPane;
      // Modes d and e put the help pane first (left or top) with resize weight 0, so extra space
      // goes to the table. The other modes put the table first with weight 1, which again gives
      // the table the extra space. For example, ViewMode.e gives a vertical split with help on
      // top.
      if(ViewMode.d == encoded || ViewMode.e == encoded) {
         splitPane = new JSplitPane(orientation, new JScrollPane(this.htmlPane), scrollPane);
         splitPane.setResizeWeight(0.0D);
         if(!endFlag) {
            splitPane.setOneTouchExpandable(true);
            this.rootComponent.add(splitPane, "Center");
            this.applyColors(item, values);
            return this.rootComponent;
         }
      }

      splitPane = new JSplitPane(orientation, scrollPane, new JScrollPane(this.htmlPane));
      splitPane.setResizeWeight(1.0D);
      splitPane.setOneTouchExpandable(true);
      this.rootComponent.add(splitPane, "Center");
      this.applyColors(item, values);
      return this.rootComponent;
   }

   /**
    * Builds the table together with the renderer and editor objects that rebind later reuses. The
    * EditorKeys.LABEL_TOOL_TIPS option is looked up like the view mode but has no default: anything other than
    * Boolean.TRUE counts as false for ColumnOneRenderer.
    */
   private JTable createTable(EditorModel item, EditorKeys keys, Map values) {
      long current = seed ^ 0x78bdc5ba8030L;
      Object encoded = null;
      if(values != null) {
         encoded = values.get(EditorKeys.LABEL_TOOL_TIPS);
      }

      if(!(encoded instanceof Boolean)) {
         encoded = item.getAttribute(EditorKeys.LABEL_TOOL_TIPS);
      }

      this.tableModel = new ItemTableModel(this);
      this.colorRenderer = new ValueRenderer(this.colors.gridColor);
      this.valueEditor = new ValueEditor(values);
      this.columnOneRenderer = new ColumnOneRenderer(keys.getFormats(), Boolean.TRUE.equals(encoded));
      JTable table = new RowTable(this.tableModel);
      table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
      this.a("ItemEditor.fontName", new FontApplier(table));
      // Must come after colorRenderer and valueEditor are created, because fillModels fills both.
      this.fillModels(item, keys);
      // Column 0 is fixed to the larger of icon width plus 2 and the row height; for example, a
      // 16-pixel icon with 16-pixel rows gives 18 pixels.
      int columnWidth = Math.max(blankIcon.getIconWidth() + 2, table.getRowHeight());
      TableColumnModel columnModel = table.getColumnModel();
      TableColumn columnOne = columnModel.getColumn(0);
      columnOne.setMinWidth(columnWidth);
      columnOne.setPreferredWidth(columnWidth);
      columnOne.setMaxWidth(columnWidth);
      columnOne.setResizable(false);
      columnOne.setCellRenderer(new IconRenderer(this.colors.gridColor));
      columnModel.getColumn(1).setCellRenderer(this.columnOneRenderer);
      TableColumn columnTwo = columnModel.getColumn(2);
      columnTwo.setCellRenderer(this.colorRenderer);
      columnTwo.setCellEditor(this.valueEditor);
      return table;
   }

   private void refreshModels() {
      this.colorRenderer.clearRenderers();
      this.valueEditor.clearEditors();
   }

   /**
    * Walks every option of every section, giving colorRenderer the value of keys.createRenderer(option) and
    * valueEditor the value of keys.createCellEditor(option). Unlike buildRows, it does not treat a single unnamed
    * section differently.
    */
   private void fillModels(EditorModel item, EditorKeys keys) {
      boolean endFlag = OptionItem.m;
      int nSection = item.getSectionCount();

      for(int i = 0; i < nSection; ++i) {
         EditorSection section = item.getSection(i);
         int count = section.getItemCount();

         for(int j = 0; j < count; ++j) {
            OptionItem option = section.getItem(j);
            this.colorRenderer.setRenderer(option, keys.createRenderer(option));
            this.valueEditor.setEditor(option, keys.createCellEditor(option));
            if(endFlag) {
               break;
            }
         }

         if(endFlag) {
            break;
         }
      }

   }

   /**
    * Does nothing in table-only mode. Null or empty text shows EMPTY_HTML. Text that BasicHTML
    * already treats as HTML is set unchanged, and anything else is wrapped in html tags.
    */
   private void setHelpText(String text) {
      long current = seed ^ 0x70700a765ea3L;
      boolean endFlag = OptionItem.m;
      if(this.htmlPane != null) {
         helpText: {
            if(text != null && text.length() > 0) {
               if(BasicHTML.isHTMLString(text)) {
                  this.htmlPane.setText(text);
                  if(!endFlag) {
                     break helpText;
                  }
               }

               this.htmlPane.setText("<html>" + text + "</html>");
               if(endFlag) {
                  this.htmlPane.setText(EMPTY_HTML);
               }
            } else {
               this.htmlPane.setText(EMPTY_HTML);
            }
         }

         // Moving the caret to 0 scrolls the enclosing scroll pane back to the start of the new
         // text.
         this.htmlPane.setCaretPosition(0);
      }

   }

   /**
    * Joins a non-empty prefix property and the option's name with a dot, so prefix net and name
    * port give net.port. With no prefix or an empty one, only the name is returned.
    */
   private static String qualifiedName(OptionItem item) {
      String prefix = (String)item.attribute(ItemEditorPanel.prefixKey);
      return prefix != null && prefix.length() > 0?prefix + "." + item.getName():item.getName();
   }

   /**
    * Picks a ColorSet from the values map, then the model, then this.colors. Each color falls back
    * to the matching field of this.colors, so a partial ColorSet only overrides the fields it
    * sets.
    */
   private void applyColors(EditorModel item, Map values) {
      long current = seed ^ 0x71fc1ea73d46L;
      boolean endFlag = OptionItem.m;
      String key = EditorKeys.COLORS;
      Object encoded = null;
      if(values != null) {
         encoded = values.get(key);
      }

      if(!(encoded instanceof ColorSet)) {
         encoded = item.getAttribute(key);
      }

      ColorSet colorSet = encoded instanceof ColorSet?(ColorSet)encoded:this.colors;
      Color tmpColor = colorSet.tableBackground != null?colorSet.tableBackground:this.colors.tableBackground;
      this.table.setBackground(tmpColor);
      tmpColor = colorSet.tableForeground != null?colorSet.tableForeground:this.colors.tableForeground;
      this.table.setForeground(tmpColor);
      tmpColor = colorSet.tableSelectionBackground != null?colorSet.tableSelectionBackground:this.colors.tableSelectionBackground;
      this.table.setSelectionBackground(tmpColor);
      tmpColor = colorSet.tableSelectionForeground != null?colorSet.tableSelectionForeground:this.colors.tableSelectionForeground;
      this.table.setSelectionForeground(tmpColor);
      tmpColor = colorSet.gridColor != null?colorSet.gridColor:this.colors.gridColor;
      this.table.setGridColor(tmpColor);
      tmpColor = colorSet.viewportBackground != null?colorSet.viewportBackground:this.colors.viewportBackground;
      // The viewport background is what shows below the last row; the table's parent is normally
      // the JViewport of its scroll pane.
      Container parent = this.table.getParent();
      if(parent instanceof JViewport) {
         parent.setBackground(tmpColor);
      } else if(parent instanceof JScrollPane) {
         ((JScrollPane)parent).getViewport().setBackground(tmpColor);
      }

      if(this.htmlPane != null) {
         tmpColor = colorSet.helpBackground != null?colorSet.helpBackground:this.colors.helpBackground;
         this.htmlPane.setBackground(tmpColor);
         tmpColor = colorSet.helpForeground != null?colorSet.helpForeground:this.colors.helpForeground;
         this.htmlPane.setForeground(tmpColor);
         // The HTML view takes its text color from the style sheet's body rule, so setForeground
         // alone would not recolor the help text.
         StyleConstants.setForeground(((HTMLEditorKit)this.htmlPane.getEditorKit()).getStyleSheet().getStyle("body"), tmpColor);
         tmpColor = colorSet.helpSelectionBackground != null?colorSet.helpSelectionBackground:this.colors.helpSelectionBackground;
         this.htmlPane.setSelectionColor(tmpColor);
         tmpColor = colorSet.helpSelectionForeground != null?colorSet.helpSelectionForeground:this.colors.helpSelectionForeground;
         this.htmlPane.setSelectedTextColor(tmpColor);
      }

   }

   /**
    * Static accessors that let other classes in the package reach a panel's private table, help
    * pane, model and keys.
    */
   static JTable getTable(ItemEditorPanel panel) {
      return panel.table;
   }

   static void setHelpTextOf(ItemEditorPanel panel, String text) {
      panel.setHelpText(text);
   }

   static ItemTableModel getModel(ItemEditorPanel panel) {
      return panel.tableModel;
   }

   static String keyName(OptionItem option) {
      return qualifiedName(option);
   }

   static String getTypeKey() {
      return typeKey;
   }

   static String getTitleKey() {
      return titleKey;
   }

   static Icon getBlankIcon() {
      return blankIcon;
   }

   static Icon getInfoIcon() {
      return infoIcon;
   }
}
