// Stand-in for the outside GraphML core: the element an extension's data belongs to.
package a.g.b.core;

public enum ExtensionType {
    GRAPHML
}
