package app.data;

import app.model.Property;

/**
 * A data provider read as a yes/no condition per key.
 */
public interface Condition extends Property {
}
