/*
 * Supplies this algorithm's default layout configuration. After the inherited defaults are set, it
 * builds a standard configuration with mode 1 and registers it under the key derived from owner.
 */
package app.balloon;

import app.layout.config.ConfigurationOption;
import app.layout.config.ConfigurationStyle;
import app.layout.config.LayoutConfiguration;
import app.util.ConfigurationKeys;

class PortConstraintsDefaults extends AbstractDefaults {

	protected void initDefaults() {
		super.initDefaults();
		
		LayoutConfiguration layoutConfiguration = new LayoutConfiguration(
			   			ConfigurationOption.STANDARD,
			   			ConfigurationOption.STANDARD);
		layoutConfiguration.setStyle(ConfigurationStyle.STANDARD);
		layoutConfiguration.setMode(1);
		
		//register the default configuration
		registerDefaultLayoutConfiguration(
			   			ConfigurationKeys.keyFor(owner),
			   			layoutConfiguration);
	}
}
