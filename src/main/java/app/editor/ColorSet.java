/*
 * Colors of an ItemEditorPanel. A null field keeps the default.
 */
package app.editor;

import java.awt.Color;

public class ColorSet {

   public Color tableForeground, viewportBackground, helpBackground, tableSelectionForeground, helpSelectionBackground, helpForeground, gridColor, helpSelectionForeground, tableSelectionBackground, tableBackground;
}
