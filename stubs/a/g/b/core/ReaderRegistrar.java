// Stand-in for the outside GraphML core: a set of element readers that adds itself to a registry.
package a.g.b.core;

public interface ReaderRegistrar {
    void register(ReaderRegistry registry);
}
