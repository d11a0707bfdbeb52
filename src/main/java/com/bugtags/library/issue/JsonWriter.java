/*
 * Wraps android.util.JsonWriter in a chained API. name returns the value writer, and each value
 * call on it returns back here, so an object is written as alternating name and value calls
 * between beginObject and endObject.
 */
package com.bugtags.library.issue;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/**
 * desc   : 把问题写成JSON（基于 android.util.JsonWriter）
 */
public class JsonWriter implements Closeable {

    public interface Serializable {
        void writeTo(JsonWriter writer) throws IOException;
    }

    final android.util.JsonWriter out;
    private final JsonValueWriter valueWriter;

    public JsonWriter(Writer writer) {
        out = new android.util.JsonWriter(writer);
        valueWriter = new JsonValueWriter(this);
    }

    /**
     * Shares the owner's stream but leaves valueWriter null, so name called on such an instance
     * returns null.
     */
    JsonWriter(JsonWriter owner) {
        out = owner.out;
        valueWriter = null;
    }

    public JsonWriter beginObject() throws IOException {
        out.beginObject();
        return this;
    }

    public JsonWriter endObject() throws IOException {
        out.endObject();
        return this;
    }

    public JsonValueWriter name(String name) throws IOException {
        out.name(name);
        return valueWriter;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
