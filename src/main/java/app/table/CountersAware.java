package app.table;

/**
 * Base of the helpers bound to a graph.
 */
abstract class CountersAware {
   final a.data.Counters counters;

   CountersAware(a.data.Counters counters) {
      this.counters = counters;
   }
}
