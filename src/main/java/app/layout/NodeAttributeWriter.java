/*
 * Writes a LabelModel's placement as attributes after the base AttributeWriter output. A label
 * with null or empty text adds nothing more. Otherwise the model code chooses between an x/y
 * offset, an anchor alone, or a model name with an optional anchor. A border distance is added
 * only when it differs from 4.0. The two static maps turn model and position byte codes into the
 * names written out, and typeName maps a kind byte to a name.
 */
package app.layout;

import app.table.BitLattice;
import app.table.LabelModel;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes attributes of type LabelModel
 */
public class NodeAttributeWriter extends AttributeWriter {

    /**
     * Keys are Byte objects, so lookups must box with Byte; an Integer key of the same value would
     * not match.
     */
    public static final Map modelNames = new HashMap(11);

    static {
        modelNames.put(new Byte((byte) 4), "free");
        modelNames.put(new Byte((byte) 3), "sides");
        modelNames.put(new Byte((byte) 0), "corners");
        modelNames.put(new Byte((byte) 5), "eight_pos");
        modelNames.put(new Byte((byte) 2), "sandwich");
        modelNames.put(new Byte((byte) 1), "internal");
        modelNames.put(new Byte((byte) 6), "edge_opposite");
    }

    public static final Map anchorNames = new HashMap(23);

    static {
        anchorNames.put(new Byte((byte) 108), "n");
        anchorNames.put(new Byte((byte) 104), "nw");
        anchorNames.put(new Byte((byte) 105), "ne");
        anchorNames.put(new Byte((byte) 111), "w");
        anchorNames.put(new Byte((byte) 110), "e");
        anchorNames.put(new Byte((byte) 107), "sw");
        anchorNames.put(new Byte((byte) 109), "s");
        anchorNames.put(new Byte((byte) 106), "se");
        anchorNames.put(new Byte((byte) 114), "anywhere");

        anchorNames.put(new Byte((byte) 100), "c");
        anchorNames.put(new Byte((byte) 117), "tl");
        anchorNames.put(new Byte((byte) 102), "t");
        anchorNames.put(new Byte((byte) 118), "tr");
        anchorNames.put(new Byte((byte) 116), "r");
        anchorNames.put(new Byte((byte) 115), "l");
        anchorNames.put(new Byte((byte) 119), "bl");
        anchorNames.put(new Byte((byte) 101), "b");
        anchorNames.put(new Byte((byte) 120), "br");
    }

    public void write(Object object, AttributeSink sink) throws IOException {
        super.write(object, sink);
        LabelModel label = (LabelModel) object;
        // Returning here still leaves whatever super.write already wrote to the sink.
        if (label.getText() == null || label.getText().equals("")) {
            return;
        }

        // model 4 ("free") stores an explicit offset instead of a model/anchor
        if (label.getModel() == 4) {
            Point2D.Double offset = label.getOffset();
            sink.writeAttribute("x", offset.x);
            sink.writeAttribute("y", offset.y);
        } else {
            // models 1 ("internal") and 5 ("eight_pos") only need the anchor
            if (label.getModel() == 1
                    || label.getModel() == 5) {
                sink.writeAttribute("anchor", anchorNames.get(new Byte(label
                        .getPosition())));
            } else {
                // For example, model 3 writes model "sides", and a code missing from the map
                // writes null.
                sink.writeAttribute("model", modelNames.get(new Byte(label
                        .getModel())));

                // A position code not in anchorNames gives null, and then no anchor attribute is
                // written.
                Object anchor = anchorNames.get(new Byte(label
                        .getPosition()));
                if (anchor != null) {
                    sink.writeAttribute("anchor", anchor);
                }
            }
        }

        // For example, a distance of 2.0 writes borderDistance 2.0, while 4.0 writes nothing.
        if (label.getBorderDistance() != 4.0d) {
            sink.writeAttribute("borderDistance", label.getBorderDistance());
        }
    }

    public static String typeName(byte kind) {
        switch (kind) {
        case 3:
            return "node_size";
        case 1:
            return "node_width";
        case 2:
            return "node_height";
        case 4:
            return "none";
        // Any kind other than 1 to 4, including 0 and negative values, yields "content".
        default:
            return "content";
        }
    }

    private static final long decodeKey = BitLattice.createLattice(3663165811538209117L, -2345354689652501018L, null).mixAndHash(127701728577417L);
}
