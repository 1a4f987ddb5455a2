/*
 * Table cell renderer that draws cells through a DelegateRenderer. The delegate uses the context's
 * own renderer stored under TableHost.RENDERER when there is one, and a DefaultCellRenderer otherwise.
 * When the current edit rule reports isBlank() as true, a blank renderer is returned instead of the
 * delegate's output. setRule keeps the rule both here and in the delegate.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class ItemCellRenderer implements TableCellRenderer, EditorRenderer {

   private EditRule rule;
   private final DelegateRenderer delegate = new DelegateRenderer();
   private final DefaultTableCellRenderer defaultRenderer;


   public ItemCellRenderer(TableHost context, CellFormats profile) {
      Object renderer = context.attribute(TableHost.RENDERER);
      if(renderer instanceof TableCellRenderer) {
         this.delegate.setRenderer((TableCellRenderer)renderer);
      } else {
         this.delegate.setRenderer(new DefaultCellRenderer(context, profile));
      }

      // Blank fallback with no text, no icon and a background from SwingColors.blankBackground().
      this.defaultRenderer = new DefaultTableCellRenderer();
      this.defaultRenderer.setText("");
      this.defaultRenderer.setIcon(null);
      this.defaultRenderer.setBackground(SwingColors.blankBackground());
      // Created only for its effect on the context and this renderer; no reference to it is kept.
      new RendererBinder(context, this);
   }

   public EditRule getRule() {
      return this.rule;
   }

   public void setRule(EditRule rule) {
      this.rule = rule;
      this.delegate.setRule(rule);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
      return this.rule != null && this.rule.isBlank()?this.defaultRenderer:this.delegate.getTableCellRendererComponent(table, value, selected, focus, row, column);
   }

   static DelegateRenderer getDelegate(ItemCellRenderer renderer) {
      return renderer.delegate;
   }
}
