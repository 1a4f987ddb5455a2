/*
 * Adds, after the inherited defaults, values with key DEFAULT and level 1 for the layout
 * Layouts.lookup returns for this.source.
 */
package app.balloon;

import app.layout.config.DefaultValues;
import app.layout.config.Keys;
import app.util.Layouts;

class LayoutDefaults extends AbstractDefaults {
	protected void applyDefaults() {
		super.applyDefaults();

		DefaultValues defaults = new DefaultValues();

		defaults.setKey(Keys.DEFAULT);
		defaults.setLevel(1);
		setDefaults(Layouts.lookup(this.source), defaults);
	}
}
