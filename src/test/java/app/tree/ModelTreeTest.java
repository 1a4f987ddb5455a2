/*
 * Checks that ModelTree mirrors the graph's grouping through its tree model and keeps tree
 * selection and graph selection in step in both directions. The fixture puts a and b under group,
 * labelled G, leaves c at the top level and joins a and c by an edge. The tree is built last, in
 * the constructor, so its first view already has that structure. Tests then move nodes with
 * setParent or change either selection and read the other side.
 */
package app.tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.graph.Board;
import app.graph.Segment;
import app.table.Graph;
import app.table.NodeBase;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ModelTreeTest {

    private final Graph graph = new Graph();
    private final GraphView view = new GraphView(graph);
    /**
     * group is created first so a and b can be parented to it in the constructor.
     */
    private final Board group = graph.createNode(new GroupNode());
    private final Board a = graph.createNode();
    private final Board b = graph.createNode();
    private final Board c = graph.createNode();
    private final Segment edge = graph.createEdge(a, c);
    private final ModelTree tree;

    public ModelTreeTest() {
        view.setParent(a, group);
        view.setParent(b, group);
        graph.getRealizer(group).getLabel().setText("G");
        // The tree is created only after the parents and the label are set.
        tree = new ModelTree(view);
    }

    @Test
    public void showsRootGroupsAndTheirChildren() {
        TreeModel m = tree.getModel();
        assertSame(graph, m.getRoot());
        // The root's children are group and c; a and b appear only under group, where b is child
        // 1.
        assertEquals(2, m.getChildCount(graph));
        assertSame(group, m.getChild(graph, 0));
        assertSame(c, m.getChild(graph, 1));
        assertSame(b, m.getChild(group, 1));
        assertEquals(1, m.getIndexOfChild(group, b));
        assertTrue(m.isLeaf(c));
        assertTrue(tree.isEditable());
        Component cell = tree.getCellRenderer().getTreeCellRendererComponent(tree, group, false,
                false, false, 1, false);
        assertEquals("G", ((JLabel) cell).getText());

        // Rows are graph, group and c: group is not expanded, so its children take no rows.
        assertEquals(3, tree.getRowCount());
        // Moving c under group must show up in the model at once, with no call on the tree.
        view.setParent(c, group);
        assertEquals(1, m.getChildCount(graph));
        assertEquals(3, m.getChildCount(group));
        // the tree follows: graph and the collapsed group
        assertEquals(2, tree.getRowCount());
        // a selected node moved out stays selected, at its new place
        tree.setSelectionPath(new TreePath(new Object[] {graph, group, a}));
        // Moving the selected a to the top level keeps it selected in the graph, and the tree
        // selection is rewritten to its new path from graph to a.
        view.setParent(a, null);
        assertTrue(graph.isSelected(a));
        assertEquals(new TreePath(new Object[] {graph, a}), tree.getSelectionPath());
    }

    @Test
    public void treeSelectionSelectsTheNodeAndClearingDeselects() {
        graph.setSelected(edge, true);
        // Choosing a node in the tree selects it in the graph and drops the edge that was selected
        // before.
        tree.setSelectionPath(new TreePath(new Object[] {graph, group, a}));
        assertTrue(graph.isSelected(a));
        assertFalse("other selection cleared", graph.isSelected(edge));

        // Clearing the tree selection deselects the node in the graph too.
        tree.clearSelection();
        assertFalse(graph.isSelected(a));
    }

    @Test
    public void graphSelectionSelectsThePathAndKeepsEdges() {
        graph.setSelected(edge, true);
        graph.setSelected(b, true);
        // The tree picks up graph selection on fireSelectionChanged; it selects b's path and
        // leaves the selected edge alone, since edges have no rows.
        graph.fireSelectionChanged();
        assertEquals(new TreePath(new Object[] {graph, group, b}), tree.getSelectionPath());
        assertTrue(graph.isSelected(edge));
    }

    @Test
    public void resetModelDetachesBothModels() {
        GraphSelectionModel selection = (GraphSelectionModel) tree.getSelectionModel();
        GraphTreeModel model = (GraphTreeModel) tree.getModel();
        tree.setSelectionPath(new TreePath(new Object[] {graph, c}));
        // After resetModel the tree stops following: the model has no root and the selection is
        // empty, yet the graph keeps c selected.
        tree.resetModel();
        assertTrue("graph selection kept", graph.isSelected(c));
        assertNull(model.getRoot());
        assertEquals(0, selection.getSelectionCount());
        // The old selection model no longer writes to the graph, and the old model no longer
        // tracks moves, reporting no children for graph.
        selection.setSelectionPath(new TreePath(new Object[] {graph, a}));
        assertFalse(graph.isSelected(a));
        view.setParent(c, group); // no longer followed
        assertEquals(0, model.getChildCount(graph));
    }

    @Test
    public void transferableCarriesTheSelectedPaths() throws Exception {
        tree.setSelectionPaths(new TreePath[] {new TreePath(new Object[] {graph, c}),
            new TreePath(new Object[] {graph, group, b})});
        TreePath[] paths = tree.getSelectionPaths();
        // The transferable hands back the same array it was given and supports only its own
        // flavor; asking for the string flavor throws UnsupportedFlavorException.
        TreePathTransferable t = new TreePathTransferable(paths);
        DataFlavor flavor = t.getTransferDataFlavors()[0];
        assertSame(paths, t.getTransferData(flavor));
        assertArrayEquals(paths, (TreePath[]) t.getTransferData(flavor));
        assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
        try {
            t.getTransferData(DataFlavor.stringFlavor);
            fail();
        } catch (UnsupportedFlavorException expected) {
        }
    }
}
