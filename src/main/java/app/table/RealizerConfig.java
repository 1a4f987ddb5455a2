package app.table;

/**
 * A named node realizer configuration: one handler per handler type, null where none is set.
 */
class RealizerConfig {
   final String name;
   NodePainter nodePainter;
   hF hFHandler;
   r rHandler;
   RealizerPainter painter;
   i_ i_Handler;
   g0 g0Handler;
   ir irHandler;
   x xHandler;
   dN dNHandler;
   Z zHandler;
   iI iIHandler;
   app.tree.LayoutStrategy layoutStrategy;
   dU dUHandler;
   RealizerInitializer initializer;
   jh jhHandler;
   gm gmHandler;
   d1 d1Handler;

   RealizerConfig(String name) {
      this.name = name;
   }
}
