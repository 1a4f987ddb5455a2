/*
 * A node of the editor tree: the number of its children and an iterator over them.
 */
package app.editor;

import java.util.Iterator;

interface EditorNode {

   int getChildCount();

   Iterator childIterator();
}
