package graphml.label;

import a.g.b.core.Extension;
import a.g.b.core.ReaderRegistry;
import a.g.b.core.WriteContext;

/**
 * Creates the label handlers and plugs them into the GraphML reader and writer core.
 */
public class GraphMLModule {
	/** The namespace of the graphics elements (NodeLabel and the rest). */
	public static final String NS = "http://www.vendor.example/xml/graphml";

	/** Registers the element readers: insets, table columns and rows, label models and node labels. */
	public void configure(ReaderRegistry registry) {
		new HandlerRegistrar(this).register(registry);
	}

	/**
	 * Adds the smart label model writer and an empty ResourcesWriter to the context, and returns
	 * the extension that writes the resources.
	 */
	public Extension configure(WriteContext context) {
		context.addObjectWriter(new SmartLabelModelWriter());
		context.put(ResourcesWriter.class, new ResourcesWriter());
		return new ResourcesExtension();
	}
}
