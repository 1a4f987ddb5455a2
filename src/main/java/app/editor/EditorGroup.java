/*
 * Owner of an edit button that takes the focus passed on to it.
 */
package app.editor;

interface EditorGroup {
}
