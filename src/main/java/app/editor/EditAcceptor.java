/*
 * Decides whether a given editor view accepts a given edit rule.
 */
package app.editor;

public interface EditAcceptor {

   boolean accepts(EditorView view, EditRule rule);
}
