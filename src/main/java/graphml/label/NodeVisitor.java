package graphml.label;

import org.w3c.dom.Node;

/**
 * Visits the child elements of an element (TableReader.visitChildren).
 */
interface NodeVisitor {
	/** Returns false to stop the visit. */
	boolean visitChild(Node node);
}
