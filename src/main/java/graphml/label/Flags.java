package graphml.label;

/**
 * Keys of the read context.
 */
public class Flags {
	/** The realizer (NodeRealizer) of the node whose data is being read. */
	public static final Object NODE_REALIZER_KEY = "NODE_REALIZER";
}
