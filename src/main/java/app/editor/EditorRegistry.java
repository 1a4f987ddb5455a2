/*
 * Shows a model again in a view that already exists.
 */
package app.editor;

import java.util.Map;

public interface EditorRegistry {

   void refresh(EditorModel model, EditorView view, Map values);
}
