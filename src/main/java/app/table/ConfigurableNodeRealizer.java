package app.table;

import app.geometry.Insets2D;
import app.tree.LayoutStrategy;
import app.tree.Layoutable;
import app.tree.NodeLayoutState;

import java.awt.geom.Rectangle2D;

/**
 * Node realizer whose behaviour comes from a named configuration of RealizerConfigs. While it is
 * active (auto-resizing), a geometry read first re-fits a node marked dirty by the configuration's
 * layout strategy.
 */
public class ConfigurableNodeRealizer extends NodeBase {
   RealizerConfig config;
   private boolean active;
   private boolean layoutDirty;
   private boolean detached;
   private Insets2D insets = new Insets2D(0, 0, 0, 0);
   private final Insets2D padding = new Insets2D(0, 0, 0, 0);
   private final Layoutable layoutable = new NodeLayoutState(this);

   /**
    * The configuration name, the key of this realizer's handlers in RealizerConfigs.
    */
   public String getStyleName() {
      return this.config == null ? null : this.config.name;
   }

   public LayoutStrategy getLayoutStrategy() {
      return this.config == null ? null : this.config.wHandler;
   }

   public Layoutable getLayoutable() {
      return this.layoutable;
   }

   /**
    * Whether the node is auto-resized to its content.
    */
   public boolean isActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   /**
    * Whether the node is collapsed, so that its content does not count.
    */
   public boolean isDetached() {
      return this.detached;
   }

   public void setDetached(boolean detached) {
      this.detached = detached;
      this.layoutDirty = true;
   }

   /**
    * Marks the layout dirty (true) or fitted (false).
    */
   public void setExpanded(boolean dirty) {
      this.layoutDirty = dirty;
   }

   /**
    * Insets between the content and the frame, without the label space.
    */
   public Insets2D getInsets() {
      return this.insets;
   }

   public void setInsets(Insets2D insets) {
      this.insets = insets;
      this.layoutDirty = true;
   }

   /**
    * Extra space around the fitted bounds; its fields are written in place.
    */
   public Insets2D getPadding() {
      return this.padding;
   }

   /**
    * The handlers may have changed: the next geometry read re-fits the node.
    */
   public void configurationChanged() {
      this.layoutDirty = true;
   }

   /**
    * The labels are measured again on their next use.
    */
   public void invalidate() {
      for (int i = 0; i < getLabelCount(); i++) {
         getLabel(i).invalidate();
      }
   }

   private void fit() {
      LayoutStrategy strategy = getLayoutStrategy();
      if (this.active && this.layoutDirty && strategy != null) {
         this.layoutDirty = false;
         strategy.layoutNode(this);
      }
   }

   public double getX() {
      fit();
      return super.getX();
   }

   public double getY() {
      fit();
      return super.getY();
   }

   public double getWidth() {
      fit();
      return super.getWidth();
   }

   public double getHeight() {
      fit();
      return super.getHeight();
   }

   /**
    * An active node follows its content's current bounds before it is united into rect.
    */
   public void addBoundsTo(Rectangle2D rect) {
      this.layoutDirty = true;
      super.addBoundsTo(rect);
   }
}
