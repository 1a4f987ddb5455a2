// Stand-in for the outside GraphML core: the stages in which element readers are asked, in order.
package a.g.b;

public enum Stage {
    DEFAULT
}
