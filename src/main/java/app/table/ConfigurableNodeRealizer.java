package app.table;

import app.geometry.Insets2D;
import app.geometry.Size2D;
import app.tree.LayoutStrategy;
import app.tree.Layoutable;
import app.tree.NodeLayoutState;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Node realizer whose behaviour comes from a named configuration of RealizerConfigs. While it is
 * active (auto-resizing), a geometry read first re-fits a node marked dirty by the configuration's
 * layout strategy. The configuration's painter paints it; a strategy that is also a SizeProvider and a
 * BoundsProvider (as NodeLayout is) gives its size range and margin and refits it after a label change.
 */
public class ConfigurableNodeRealizer extends NodeBase implements SizeConstrained {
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
      return this.config == null ? null : this.config.layoutStrategy;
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
   public void setLayoutDirty(boolean dirty) {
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
    * The size range comes from the configuration's SizeProvider; without one there is none.
    */
   public SizeConstrained getSizeConstraint() {
      return getLayoutStrategy() instanceof SizeProvider ? this : null;
   }

   public Size2D getMinimumSize() {
      return ((SizeProvider) getLayoutStrategy()).getPreferredSize(this);
   }

   public Size2D getMaximumSize() {
      return ((SizeProvider) getLayoutStrategy()).getMaximumSize(this);
   }

   /**
    * The insets widened by the label's space, from the configuration's BoundsProvider; null without
    * one.
    */
   public Insets2D getMargin() {
      LayoutStrategy strategy = getLayoutStrategy();
      return strategy instanceof BoundsProvider ? ((BoundsProvider) strategy).getMargin(this) : null;
   }

   protected void onLabelChanged(LabelModel label) {
      LayoutStrategy strategy = getLayoutStrategy();
      if (strategy instanceof BoundsProvider) {
         ((BoundsProvider) strategy).resetBounds(this, label);
      }
   }

   /**
    * The configuration's painter, if it has one, paints the node in place of the plain box; the
    * labels follow.
    */
   protected void paintNode(Graphics2D g) {
      RealizerPainter painter = this.config == null ? null : this.config.painter;
      if (painter == null) {
         super.paintNode(g);
      } else {
         painter.paint(this, g);
         paintLabels(g);
      }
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
