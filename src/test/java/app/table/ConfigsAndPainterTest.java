/*
 * Checks two shared configuration registries and a label painter. RealizerConfigs maps a style
 * name to a map of handler objects keyed by interface class; applying a style to a realizer runs
 * its initializer once and remeasures the labels. RouteConfigs keeps named route settings that
 * must contain a path calculator and a bend handler and binds them to an edge realizer. The
 * painter tests draw a node's label through a minimal painter into an 80 by 80 grey image and read
 * pixels back, and a last test steps a pending-item iterator over a queue.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import a.geom.Matrix2D;
import app.graph.Segment;

/**
 * Realizer and route configuration registries, and the label painter into a BufferedImage.
 */
public class ConfigsAndPainterTest {

   @Test
   public void realizerConfigIsFoundAndRefreshesTheRealizer() {
      // The instance is shared, so the test removes the "styled" entry at the end.
      RealizerConfigs configs = RealizerConfigs.getInstance();
      List<ConfigurableNodeRealizer> initialized = new ArrayList<>();
      RealizerPainter painter = (node, g) -> { };
      Map map = configs.newMap();
      map.put(RealizerPainter.class, painter);
      // The initializer is a method reference that records each realizer it runs on, so the list
      // shows which realizers it reached and how often.
      map.put(RealizerInitializer.class, (RealizerInitializer) initialized::add);
      configs.addConfig("styled", map);

      assertSame(painter, configs.getForClass("styled", RealizerPainter.class));
      // A known name without an entry for the asked class gives null, as does an unknown name.
      assertNull(configs.getForClass("styled", NodePainter.class));
      assertNull(configs.getForClass("unknown", RealizerPainter.class));

      ConfigurableNodeRealizer realizer = new ConfigurableNodeRealizer();
      realizer.getLabel().setText("A");
      // The label is set to 1 by 1 so that remeasuring shows up as a larger width.
      realizer.getLabel().setSize(1, 1);
      configs.setRealizerConfig(realizer, "styled");
      assertEquals("styled", realizer.getStyleName());
      assertEquals(List.of(realizer), initialized);
      // refreshed: the labels are measured again
      assertTrue(realizer.getLabel().getWidth() > 1);
      // the same configuration again runs nothing
      configs.setRealizerConfig(realizer, "styled");
      assertEquals(1, initialized.size());

      try {
         configs.setRealizerConfig(realizer, "missing");
         fail();
      } catch (IllegalArgumentException e) {
         // The message quotes the unknown name it was given.
         assertEquals("Given configuration for GenericNodeRealizer does not exist: \"missing\"", e.getMessage());
      }

      // The returned set rejects changes but is live: once the config is removed it no longer
      // contains the name.
      Set names = configs.getConfigNames();
      assertTrue(names.contains("styled"));
      try {
         names.remove("styled");
         fail();
      } catch (UnsupportedOperationException e) {
         // read-only view
      }
      configs.removeConfig("styled");
      assertFalse(names.contains("styled"));
      assertNull(configs.getForClass("styled", RealizerPainter.class));
   }

   @Test
   public void routeSettingsNeedBothDefaultHandlersAndAreBound() {
      RouteConfigs configs = RouteConfigs.getInstance();
      // Removing each required handler in turn shows both are checked, the path calculator first,
      // and that a failed create registers nothing.
      Map handlers = configs.defaultHandlers();
      Object calculator = handlers.remove(PathCalculator.class);
      assertIllegal(configs, handlers, "Need PathCalculator instance!");
      handlers.put(PathCalculator.class, calculator);
      Object bender = handlers.remove(BendHandler.class);
      assertIllegal(configs, handlers, "Need BendHandler instance!");
      assertFalse(configs.getSettingNames().contains("route"));

      List<RouteContext> applied = new ArrayList<>();
      handlers.put(BendHandler.class, bender);
      // Records every route context the settings are applied to, to count how often binding runs
      // the initializer.
      handlers.put(RouteInitializer.class, (RouteInitializer) applied::add);
      configs.createSettings("route", handlers);
      assertTrue(configs.getSettingNames().contains("route"));
      assertTrue(configs.getValue("route", PathCalculator.class) instanceof DefaultPathCalculator);
      assertTrue(configs.getValue("route", BendHandler.class) instanceof DefaultBendHandler);
      // A key with no entry in the settings gives null, as does an unknown settings name.
      assertNull(configs.getValue("route", C.class));
      assertNull(configs.getValue("other", PathCalculator.class));

      Graph graph = new Graph();
      RouteContext edge = new RouteContext();
      // The route context is passed in as the edge's realizer, and the graph must hand the same
      // object back for the segment.
      Segment segment = graph.createEdge(graph.createNode(), graph.createNode(), edge);
      edge.addBend(5, 5);
      configs.bindSettings(edge, "route");
      // Binding stores the settings' bend handler in the context's settings.
      assertSame(configs.getValue("route", BendHandler.class), RouteContext.getSettings(edge).bendHandler);
      assertEquals(List.of(edge), applied);
      assertSame(edge, graph.getRealizer(segment));
      assertEquals(2, edge.getPoints().size());
      // bound already: nothing runs again
      configs.bindSettings(edge, "route");
      assertEquals(1, applied.size());

      configs.removeSettings("route");
      assertFalse(configs.getSettingNames().contains("route"));
      try {
         // Once removed, the name is unknown and binding to it throws.
         configs.bindSettings(new RouteContext(), "route");
         fail();
      } catch (IllegalArgumentException e) {
         // unknown name
      }
   }

   /**
    * Asserts that creating "route" with these handlers fails with exactly the given message.
    */
   private static void assertIllegal(RouteConfigs configs, Map handlers, String message) {
      try {
         configs.createSettings("route", handlers);
         fail();
      } catch (IllegalArgumentException e) {
         assertEquals(message, e.getMessage());
      }
   }

   /** Paints the box only; the content part is left out. */
   static class BoxPainter extends AbstractPainter {
      /**
       * Both bounds come from the label's own transform, so the painted box has exactly the
       * label's size, position and turn.
       */
      public Matrix2D getBounds(LabelModel item) {
         return item.getTransform();
      }

      public Matrix2D getLabelBounds(LabelModel item) {
         return item.getTransform();
      }

      public void paintShapeOutline(LabelModel item, Graphics2D g, double x, double y, double w, double h) {
      }
   }

   /** Paints the label's node, which shows nothing but its labels. */
   private static BufferedImage paint(LabelModel label) {
      // The grey fill marks untouched pixels; green is set as the current colour so the check
      // after painting shows the painter restored it.
      BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(Color.GRAY);
      g.fillRect(0, 0, 80, 80);
      g.setColor(Color.GREEN);
      label.getNode().paint(g);
      assertEquals(Color.GREEN, g.getColor());
      g.dispose();
      return image;
   }

   /** The centred w x h label of a graph node 40 x 40 at (0, y), painted by a BoxPainter. */
   private static LabelModel label(double y, double w, double h) {
      NodeBase node = new NodeBase();
      new Graph().createNode(node);
      node.setFrame(0, y, 40, 40);
      // With no fill or line colour on the node, only the label's pixels differ from the grey
      // background.
      node.setFillColor(null);
      node.setLineColor(null);
      LabelModel label = node.getLabel();
      label.setSize(w, h);
      label.setBackgroundColor(Color.RED);
      label.setLineColor(Color.BLUE);
      label.setPainter(new BoxPainter());
      return label;
   }

   private static void assertPixel(Color expected, BufferedImage image, int x, int y) {
      assertEquals("at " + x + "," + y, expected.getRGB(), image.getRGB(x, y));
   }

   @Test
   public void painterFillsAndOutlinesTheFrameAndBordersASelectedLabel() {
      // upright frame: anchor (lower left) at 10,30, 20 x 20, so the box is 10,10 to 30,30
      LabelModel item = label(0, 20, 20);
      BufferedImage image = paint(item);
      // The centre shows the red fill, the frame edges at x 10 and y 30 the blue line, and x 8,
      // outside the frame, stays grey.
      assertPixel(Color.RED, image, 20, 20);
      assertPixel(Color.BLUE, image, 10, 20);
      assertPixel(Color.BLUE, image, 20, 30);
      assertPixel(Color.GRAY, image, 8, 20);

      item.setSelected(true);
      image = paint(item);
      // white line 2 px outside the frame, edged in black
      assertPixel(Color.WHITE, image, 8, 20);
      assertPixel(Color.BLACK, image, 7, 20);
      assertPixel(Color.BLACK, image, 9, 20);
      assertPixel(Color.WHITE, image, 20, 32);
      // Selection adds only the outer border; the fill inside the frame is unchanged.
      assertPixel(Color.RED, image, 20, 20);

      item.setVisible(false);
      // An invisible label paints nothing, so even its centre stays grey.
      assertPixel(Color.GRAY, paint(item), 20, 20);
   }

   @Test
   public void painterTurnsTheFrameWithItsUpVector() {
      // up vector (1, 0): the 40 x 20 frame anchored at 10,10 lies turned, covering x 10..30, y 10..50
      LabelModel label = label(10, 40, 20);
      // Only the last two of the eight parameter values are nonzero, giving the up vector the
      // frame is turned by.
      label.setModelParameter(new SmartNodeLabelModelParameter(0, 0, 0, 0, 0, 0, 1, 0));
      BufferedImage image = paint(label);
      // Pixel 20,45 lies inside the turned frame, 40,20 lies outside it, and 10,30 sits on its
      // left edge.
      assertPixel(Color.RED, image, 20, 45);
      assertPixel(Color.GRAY, image, 40, 20);
      assertPixel(Color.BLUE, image, 10, 30);
   }

   @Test
   public void pendingItemsAreReportedWhileTheQueueHoldsAny() {
      a.board.Board board = new a.board.Board(0), net = new a.board.Board(1);
      new a.board.Segment(board, net, false);
      new a.board.Segment(board, net, false);
      PendingQueue queue = new PendingQueue();
      // Bit 1 is marked visited before iterating; the test then expects hasMoreItems to stay true
      // after the first clear of pending and set bit 0, and to turn false after the second clear.
      queue.visited.set(1);
      PendingItemIterator items = new PendingItemIterator(queue, board);
      assertTrue(items.hasMoreItems());
      queue.pending.clear();
      assertTrue(items.hasMoreItems());
      assertTrue(queue.visited.get(0));
      queue.pending.clear();
      assertFalse(items.hasMoreItems());
   }
}
