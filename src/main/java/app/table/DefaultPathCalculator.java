package app.table;

/** The path calculator that route settings get by default. */
class DefaultPathCalculator implements PathCalculator {
}
