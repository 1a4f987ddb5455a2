/*
 * Paints over a cell after its renderer has painted it.
 */
package app.editor;

import java.awt.Graphics;

interface PaintHost {

   void paintOver(PaintingCellRenderer renderer, Graphics g);
}
