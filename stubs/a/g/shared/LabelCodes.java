// Stand-in for the outside shared code tables of label models.
package a.g.shared;

import app.layout.NodeAttributeWriter;

import java.util.HashMap;
import java.util.Map;

public class LabelCodes {
    /** Label model name to model code (Byte): the inverse of NodeAttributeWriter.modelNames. */
    public static final Map MODEL_NAMES = new HashMap();

    static {
        for (Object e : NodeAttributeWriter.modelNames.entrySet()) {
            MODEL_NAMES.put(((Map.Entry) e).getValue(), ((Map.Entry) e).getKey());
        }
    }
}
