package app.table;

/** The bend handler that route settings get by default. */
class DefaultBendHandler implements BendHandler {
}
