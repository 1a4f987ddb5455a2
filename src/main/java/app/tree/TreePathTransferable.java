/*
 * Carries an array of TreePath objects through AWT data transfer inside the same JVM. A single
 * static JVM-local DataFlavor, which names the TreePath array class, is the only flavor offered
 * and accepted. getTransferData hands back the wrapped array itself.
 */
package app.tree;

import app.table.BitLattice;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.TreePath;

/**
 * Transferable implementation that wraps an array of tree paths.
 */
class TreePathTransferable implements Transferable {
  /** The transferred tree paths. */
  private TreePath[] paths;
  static DataFlavor flavor;

  static {
    final long key = BitLattice.createLattice(3533708673069826301L, 3684859067815292805L, null)
        .mixAndHash(264851837980766L) ^ 0x257cf2e30ac1L;
    try {
      flavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType +
                              "; class=\"" + (new TreePath[0].getClass().getName()) + "\"");
    } catch (final ClassNotFoundException e) {
      // If the class lookup fails, the stack trace is printed and flavor stays null.
      e.printStackTrace();
    }
  }

  TreePathTransferable(final TreePath[] paths) {
    this.paths = paths;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {flavor};
  }

  public boolean isDataFlavorSupported(final DataFlavor fl) {
    return flavor.equals(fl);
  }

  public Object getTransferData(final DataFlavor fl) throws UnsupportedFlavorException, IOException {
    // Any flavor other than the static one is rejected with UnsupportedFlavorException.
    if (!flavor.equals(fl)) {
      throw new UnsupportedFlavorException(fl);
    }
    // Returns the same array reference that was given to the constructor, not a copy.
    return paths;
  }
}
