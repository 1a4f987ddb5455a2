/*
 * Layout of an ItemEditorPanel: a table above help (default), b table only, c table left of help,
 * d help left of table, e help above table.
 */
package app.editor;

public final class ViewMode {

   public static final ViewMode a = new ViewMode(), b = new ViewMode(), c = new ViewMode(),
      d = new ViewMode(), e = new ViewMode();

   private ViewMode() {}
}
