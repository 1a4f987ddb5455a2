package app.balloon;

import app.layout.tree.Anchor;
import app.layout.tree.ArcSpec;
import app.layout.tree.Orientation;
import app.layout.tree.Side;

/**
 * Places the two subtrees of a binary tree on a top and a bottom anchor.
 * Only binary trees are supported.
 */
class BinaryTreeLayout extends AbstractDefaults {

	protected void buildBinaryTree() {
		super.buildBinaryTree();

		app.graph.Board board = app.util.Topology.findRoot(context);

		//the anchorage where one subtree is placed.
		Anchor anchor1 = new Anchor(Side.TOP, Side.TOP);
		anchor1.setOrientation(Orientation.HORIZONTAL);
		anchor1.setLevel(1);
		
		//the anchorage where the other subtree is placed.
		Anchor anchor2 = new Anchor(Side.BOTTOM, Side.BOTTOM);
		anchor2.setOrientation(Orientation.HORIZONTAL);
		anchor2.setLevel(1);
		
		ArcSpec spec = new ArcSpec(Side.MIDDLE, anchor1, anchor2);
		
		try {
			arrange(board, spec);
			// Checked after arranging: anything but exactly two children is rejected, which also
			// guarantees that the sibling lookup below finds a second child.
			if (board.outDegree() != 2) {
				throw new IllegalStateException("May only be used with a binary tree.");
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}

		// The first child goes to the top anchor and its next sibling to the bottom one.
		app.graph.Board left = board.firstOutEdge().getTarget();
		app.graph.Board right = board.firstOutEdge().nextOutEdge().getTarget();

		place(left, anchor1);
		place(right, anchor2);
	}
}
