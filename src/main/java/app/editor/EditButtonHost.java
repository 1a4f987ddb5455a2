/*
 * A cell editor with an edit button; d(host) is the button's action.
 */
package app.editor;

interface EditButtonHost {

   void edit();

   static void d(EditButtonHost host) {
      host.edit();
   }
}
