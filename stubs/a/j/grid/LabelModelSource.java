// Stand-in for the outside table library: gives the label that a column or row label is read into.
package a.j.grid;

import app.table.LabelModel;

public interface LabelModelSource {
    LabelModel createLabelModel();
}
