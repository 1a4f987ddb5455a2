/*
 * Each test registers a style in the shared RealizerConfigs instance with a NodeLayout as its
 * LayoutStrategy, applies that style to a new ConfigurableNodeRealizer and parents plain children
 * to it through the GraphView. Expanding the group's layoutable triggers the fit. The resulting
 * frame is checked against hand-computed content bounds, insets, label sizes and fixed-size
 * minimums. Each test registers its handlers under its own style name.
 */
package app.tree;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.geometry.Insets2D;
import app.graph.Board;
import app.table.ConfigurableNodeRealizer;
import app.table.Graph;
import app.table.LabelModel;
import app.table.NodeRealizer;
import app.table.NodeBase;
import app.table.NodePainter;
import app.table.RealizerConfigs;
import app.table.RealizerPainter;

/**
 * NodeLayout as the layout strategy of a style-configured group node in a hierarchy.
 */
public class NodeLayoutTest {

   private final Graph graph = new Graph();
   private final GraphView hierarchy = new GraphView(graph);

   /**
    * Registers the handlers under style, adds a new realizer to the graph, then applies the style
    * to it.
    */
   private ConfigurableNodeRealizer group(String style, Map handlers) {
      RealizerConfigs configs = RealizerConfigs.getInstance();
      configs.addConfig(style, handlers);
      ConfigurableNodeRealizer realizer = new ConfigurableNodeRealizer();
      graph.createNode(realizer);
      configs.setRealizerConfig(realizer, style);
      return realizer;
   }

   /**
    * Adds a plain node with the given frame and parents it to the group's node in the hierarchy
    * view.
    */
   private void child(ConfigurableNodeRealizer group, double x, double y, double w, double h) {
      NodeBase realizer = new NodeBase();
      realizer.setFrame(x, y, w, h);
      hierarchy.setParent(graph.createNode(realizer), group.getBoard());
   }

   @Test
   public void groupIsFittedToItsContentPlusInsetsAndLabelSpace() {
      Map handlers = RealizerConfigs.getInstance().newMap();
      handlers.put(LayoutStrategy.class, new NodeLayout());
      ConfigurableNodeRealizer group = group("fit", handlers);
      group.setInsets(new Insets2D(5, 6, 7, 8));
      LabelModel label = group.getLabel();
      label.setText("Group");
      label.setPosition((byte) 102);
      double labelHeight = label.getHeight();
      child(group, 10, 10, 30, 30);
      child(group, 60, 40, 30, 30);
      // it reaches 3 past the content's left side (10 - 6 = 4): that overhang is kept as padding
      group.setFrame(1, 20, 10, 10);

      // Expanding fits the group. Content spans x 10..90 and y 10..70 (80 x 60). x stays 1, so
      // width is 3 + 6 + 80 + 8 = 97; y is 10 - 5 - label height, and height is label height + 5 +
      // 60 + 7, with the label above the top inset.
      group.getLayoutable().setExpanded(true);
      assertEquals(1, group.getX(), 1e-9);
      assertEquals(10 - 5 - labelHeight, group.getY(), 1e-9);
      assertEquals(3 + 6 + 80 + 8, group.getWidth(), 1e-9);
      assertEquals(labelHeight + 5 + 60 + 7, group.getHeight(), 1e-9);

      // while auto-resizing, a change is fitted on the next read
      group.setInsets(new Insets2D(0, 0, 0, 0));
      // With zero insets, the 3 of padding stays: width is 3 + 80 = 83 and height is label height
      // + 60.
      assertEquals(3 + 80, group.getWidth(), 1e-9);
      assertEquals(labelHeight + 60, group.getHeight(), 1e-9);
   }

   @Test
   public void fixedSizeKeepsAtLeastTheLabelSize() {
      // The painter's style supplies the state label width that the fixed-size minimum adds to the
      // title width.
      GroupNodePainter painter = new GroupNodePainter();
      Map handlers = RealizerConfigs.getInstance().newMap();
      // NodeLayout(true) puts the layout in fixed-size mode, where the group grows only to its
      // label row.
      handlers.put(LayoutStrategy.class, new NodeLayout(true));
      handlers.put(NodePainter.class, painter);
      ConfigurableNodeRealizer group = group("fixed", handlers);
      group.getLabel().setText("A label wider than the content");
      child(group, 0, 0, 10, 10);
      // A 1 x 1 frame is below the minimum, so both width and height must grow to it.
      group.setFrame(0, 0, 1, 1);

      group.getLayoutable().setExpanded(true);
      // label and state label side by side, rounded up
      double width = Math.ceil(group.getLabel().getWidth() + painter.getStyleFor(group).getWidth());
      assertEquals(width, group.getWidth(), 1e-9);
      // Height grows to the label height, rounded up.
      assertEquals(Math.ceil(group.getLabel().getHeight()), group.getHeight(), 1e-9);

      // an empty group only grows to that size
      ConfigurableNodeRealizer empty = group("fixed", handlers);
      empty.getLabel().setText("A label wider than the content");
      // Width 5 is below the minimum and grows to it; height 500 is already larger and is kept.
      empty.setFrame(0, 0, 5, 500);
      empty.getLayoutable().setExpanded(true);
      assertEquals(width, empty.getWidth(), 1e-9);
      assertEquals(500, empty.getHeight(), 1e-9);

      // a label of another kind is measured untruncated, then keeps its kind and size
      LabelModel label = empty.getLabel();
      // Kind 1 and size 3 x 2 are set by hand; computePreferredSize must still measure the full
      // text, to within 1, and leave that kind and size on the label afterwards.
      label.setKind((byte) 1);
      label.setSize(3, 2);
      assertEquals(width, new NodeLayout(true).computePreferredSize(empty).getWidth(), 1);
      assertEquals(1, label.getKind());
      assertEquals(3, label.getWidth(), 1e-9);
      assertEquals(2, label.getHeight(), 1e-9);
   }

   @Test
   public void configurationPaintsSizesAndRefitsTheRealizer() {
      List<NodeRealizer> painted = new ArrayList<>();
      NodeLayout layout = new NodeLayout();
      Map handlers = RealizerConfigs.getInstance().newMap();
      handlers.put(LayoutStrategy.class, layout);
      // This RealizerPainter records each realizer it is asked to paint, so the test can check the
      // style's painter is used.
      handlers.put(RealizerPainter.class, (RealizerPainter) (node, g) -> painted.add(node));
      ConfigurableNodeRealizer group = group("sized", handlers);
      group.setInsets(new Insets2D(5, 6, 7, 8));
      LabelModel label = group.getLabel();
      label.setText("Group");
      label.setPosition((byte) 102);
      double labelHeight = label.getHeight();
      // The margin's top is the top inset of 5 plus the label height.
      assertEquals(5 + labelHeight, group.getMargin().top, 1e-9);

      // an empty group grows to its margin, not only to 1 x 1
      group.setFrame(0, 0, 1, 1);
      // With no children the group still grows to its margin: width 6 + 8 = 14, height label
      // height + 5 + 7.
      group.getLayoutable().setExpanded(true);
      assertEquals(6 + 8, group.getWidth(), 1e-9);
      assertEquals(labelHeight + 5 + 7, group.getHeight(), 1e-9);

      // paint must call the style's RealizerPainter exactly once, with the group itself.
      group.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
      assertEquals(List.of(group), painted);

      // in fixed-size mode a new label text refits at once
      layout.setFixedSize(true);
      label.setText("A label wider than the margin");
      assertEquals(Math.ceil(label.getWidth()), group.getWidth(), 1e-9);
   }
}
