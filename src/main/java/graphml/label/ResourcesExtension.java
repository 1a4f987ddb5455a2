/*
 * Declares a graphml-level extension of type resources and writes a Resources element whose
 * contents come from a ResourcesWriter found in the write context.
 */
package graphml.label;

import a.g.b.core.Definition;
import a.g.b.core.Extension;
import a.g.b.core.ExtensionType;
import a.g.b.core.GraphMLWriter;
import a.g.b.core.WriteContext;
import a.g.b.core.WriteException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares the resources extension for the graphml element; GraphMLModule creates it.
 */
class ResourcesExtension implements Extension {
	
	ResourcesExtension() {
	}
	
	public ExtensionType getType() {
		return ExtensionType.GRAPHML;
	}
	
	/**
	 * Returns a new list on each call, holding two definitions: the yfiles.type key with value
	 * resources, and for with value graphml.
	 */
	public Collection getDefinitions() {
		Collection definitions = new ArrayList();
		definitions.add(new Definition(
				"yfiles.type",
				null,
				"resources"));
		definitions.add(new Definition(
				"for",
				null,
				"graphml"));
		return definitions;
	}
	
	public Collection getDependencies() {
		return new ArrayList();
	}
	
	public boolean shouldWrite(WriteContext context) {
		return false;
	}
	
	public void afterWrite(WriteContext context) {
		// nothing
	}
	
	public void writeResources(WriteContext context) throws WriteException {
		GraphMLWriter writer = context.getWriter();
		writer.startElement("Resources", "http://www.vendor.example/xml/graphml");
		
		// The writer is looked up with its class as the key; when none is registered, the
		// Resources element is still written but stays empty.
		ResourcesWriter resourcesWriter = 
		   	(ResourcesWriter) context.get(ResourcesWriter.class);
		if (resourcesWriter != null) {
			resourcesWriter.write(context, writer);
		}
		
		writer.endElement();						
	}
}
