package app.table;

/** Initializer of a realizer configuration: prepares a realizer that takes the configuration. */
public interface RealizerInitializer {
   void initialize(ConfigurableNodeRealizer realizer);
}
