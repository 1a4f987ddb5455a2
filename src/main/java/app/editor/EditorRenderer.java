/*
 * A renderer told which row's EditRule it draws.
 */
package app.editor;

interface EditorRenderer {

   EditRule getRule();

   void setRule(EditRule rule);
}
