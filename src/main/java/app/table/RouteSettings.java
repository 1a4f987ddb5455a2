package app.table;

/**
 * Named edge realizer settings: one handler per handler type, the initializer among them.
 */
class RouteSettings {
   final String name;
   C net;
   km viaRule;
   e1 obstacle;
   aP padstack;
   dh keepout;
   PathCalculator pathCalculator;
   eY trace;
   dQ pad;
   gD layer;
   hG grid;
   BendHandler bendHandler;
   kM rule;
   cm spacing;
   RouteInitializer initializer;
   ee cost;
   iu tracer;

   RouteSettings(String name) {
      this.name = name;
   }
}
