/*
 * Writes issue data as JSON text by handing this JsonWriter subclass to the IssueData object,
 * which serializes itself into it.
 */
package com.bugtags.library.issue;

import java.io.IOException;
import java.io.Writer;

/**
 * desc   : 把设备信息、问题写成JSON文本
 */
public class IssueWriter extends JsonWriter {

    public IssueWriter(Writer out) {
        super(out);
    }

    public void write(IssueData data) throws IOException {
        data.writeTo(this);
    }
}
