package app.graph;

import app.model.Property;

/**
 * A data provider of the layout graph.
 */
public interface PropertyMap extends Property {
}
