/*
 * A cell editor with an edit button; edit(host) is the button's action.
 */
package app.editor;

interface EditButtonHost {

   void edit();

   static void edit(EditButtonHost host) {
      host.edit();
   }
}
