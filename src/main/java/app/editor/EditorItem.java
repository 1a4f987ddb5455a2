/*
 * Read-only view of an editor entry: flags, label and keyed properties.
 */
package app.editor;

interface EditorItem extends EditorView {
   boolean isWritable();

   boolean isNullable();

   boolean isEnabled();

   String getLabel();

   Object getValue(String key);
}
