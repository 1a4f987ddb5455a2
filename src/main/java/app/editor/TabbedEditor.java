/*
 * Builds one child editor per section of an EditorModel through an EditorFactory and shows the
 * editors either alone or as tabs. Before building, every section receives the model's name
 * under EditorSection.MODEL_KEY. A model with a single section whose label is empty gets its one editor
 * shown directly, with a 5-pixel margin. Otherwise each section's editor goes in its own tab,
 * titled by ValueUtil.tabTitle with the factory's CellFormats. Every child editor is added as a node of
 * this editor and widened to at least item.r.
 */
package app.editor;

import app.table.BitLattice;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

class TabbedEditor extends EditorBase {

   private JComponent component;
   private static final long key = BitLattice.createLattice(5917102437079116161L, 6653665061639969771L, null).mixAndHash(104765511621186L);

   TabbedEditor(EditorModel item, EditorFactory factory) {
      super(item.getSectionCount());
      long current = key ^ 0x7195f07f6882L;
      boolean endFlag = OptionItem.m;
      String encoded = item.getName();
      int count = item.getSectionCount();
      int i = 0;

      while(i < count) {
         EditorSection section = item.getSection(i);
         section.setAttribute(EditorSection.MODEL_KEY, encoded);
         ++i;
         if(endFlag) {
            return;
         }

         if(endFlag) {
            break;
         }
      }

      this.component = this.createComponent(item, factory);
      // Stores this editor on its component under DefaultEditor.editor, so code holding only the
      // component can get back to it.
      this.component.putClientProperty("DefaultEditor.editor", this);
   }

   public JComponent getComponent() {
      return this.component;
   }

   void setReadOnly(boolean flag) {
      this.b(flag, this);
   }

   void setEditable(boolean flag) {
      this.a(flag, this);
   }

   private JComponent createComponent(EditorModel item, EditorFactory factory) {
      boolean endFlag = OptionItem.m;
      int nSection = item.getSectionCount();
      if(nSection == 1 && item.getSection(0).getTitle().length() == 0) {
         EditorView editor = factory.a(item.getSection(0));
         this.a(editor);
         JComponent comp = editor.getComponent();
         Dimension d = comp.getPreferredSize();
         // Only the width is raised to item.r; for example, a width of 240 with r of 300 becomes
         // 300, while wider components and the height are left alone.
         if(d.width < item.r) {
            d.width = item.r;
            comp.setPreferredSize(d);
         }

         comp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
         return comp;
      } else {
         CellFormats profile = factory.getFormats();
         JTabbedPane tabs = new JTabbedPane();
         tabs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

         for(int i = 0; i < nSection; ++i) {
            EditorSection section = item.getSection(i);
            EditorView editor = factory.a(section);
            this.a(editor);
            JComponent comp = editor.getComponent();
            Dimension d = comp.getPreferredSize();
            if(d.width < item.r) {
               d.width = item.r;
               comp.setPreferredSize(d);
            }

            // The tab title depends on the factory's CellFormats as well as the section.
            String title = ValueUtil.tabTitle(section, profile);
            tabs.add(title, comp);
            if(endFlag) {
               break;
            }
         }

         return tabs;
      }
   }
}
