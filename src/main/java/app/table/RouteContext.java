package app.table;

/**
 * Edge realizer whose routing comes from named settings of RouteConfigs.
 */
public class RouteContext extends EdgeRealizer {
   private RouteSettings settings;

   static RouteSettings getSettings(RouteContext context) {
      return context.settings;
   }

   static void setSettings(RouteContext context, RouteSettings settings) {
      context.settings = settings;
   }

   /**
    * Drops the route made under the former settings: the bends go.
    */
   public void reset() {
      clearBends();
   }
}
