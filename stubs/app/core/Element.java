// Stand-in for the layout library's element event.
package app.core;

public class Element {
}
