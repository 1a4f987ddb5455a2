/*
 * Colors of an ItemEditorPanel: a table fg, b viewport bg, c help bg, d table selection fg,
 * e help selection bg, f help fg, g grid, h help selection fg, i table selection bg, j table bg.
 * A null field keeps the default.
 */
package app.editor;

import java.awt.Color;

public class ColorSet {

   public Color a, b, c, d, e, f, g, h, i, j;
}
