/*
 * Registers the three label readers, InsetsReader, ColumnsReader and ModelReader, with the given
 * reader registry, each at the default stage.
 */
package graphml.label;

import a.g.b.Stage;
import a.g.b.core.ReaderRegistrar;
import a.g.b.core.ReaderRegistry;

class HandlerRegistrar implements ReaderRegistrar {
	private final GraphMLModule module;
	
	HandlerRegistrar(GraphMLModule module) {
		this.module = module;
	}

	public void register(ReaderRegistry registry) {
		registry.add(new InsetsReader(), Stage.DEFAULT);
		registry.add(new ColumnsReader(), Stage.DEFAULT);
		registry.add(new ModelReader(), Stage.DEFAULT);
	}
}
