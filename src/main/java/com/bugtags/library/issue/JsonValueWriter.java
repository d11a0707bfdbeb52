/*
 * Writes the one value that follows a name on its owning JsonWriter, through the owner's
 * android.util.JsonWriter, and returns the owner so the chain goes on with the next name or
 * endObject.
 */
package com.bugtags.library.issue;

import java.io.IOException;

/**
 * desc   : JsonWriter.name(...) 之后写值
 */
public class JsonValueWriter extends JsonWriter {
    private final JsonWriter owner;

    JsonValueWriter(JsonWriter owner) {
        super(owner);
        this.owner = owner;
    }

    public JsonWriter value(String value) throws IOException {
        out.value(value);
        return owner;
    }

    public JsonWriter number(double value) throws IOException {
        // Whole numbers below 1e15 in magnitude are written as longs, so 3.0 becomes 3 and 2.5
        // stays 2.5.
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            out.value((long) value);
        } else {
            out.value(value);
        }
        return owner;
    }

    public JsonWriter write(JsonWriter.Serializable value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // The value writes itself through the owner, so it can open its own object and names.
            value.writeTo(owner);
        }
        return owner;
    }
}
