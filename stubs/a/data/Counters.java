// Stand-in for the outside data library's graph, as the graph-bound helpers of app.table name it.
package a.data;

public class Counters {
}
