package app.table;

/** Handler type of a realizer configuration (see RealizerConfigs). */
public interface jh {
}
