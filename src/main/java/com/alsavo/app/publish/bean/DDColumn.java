/*
 * Serializable column entry whose toString and getColumn join main, has_child, child and desc,
 * skipping an empty desc, and log the result under the "image" tag. The id and url fields never
 * appear in that text.
 */
package com.alsavo.app.publish.bean;

import android.text.TextUtils;

import com.alsavo.base.log.MLog;

import java.io.Serializable;

public class DDColumn implements Serializable {
    public int main;
    public int has_child;
    public String desc;
    public int child;
    public int id;
    public String url;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An int plus "" is never null or empty, so the three number fields are always appended:
        // main 1, has_child 0, child 3 and desc null give "103".
        builder.append(isEmpty(main + "") == true ? "" : main);
        builder.append(isEmpty(has_child + "") == true ? "" : has_child);
        builder.append(isEmpty(child + "") == true ? "" : child);
        builder.append(isEmpty(desc) == true ? "" : desc);
        MLog.logt("image", "image:%0", builder.toString());
        return builder.toString();
    }

    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        if (TextUtils.equals("null", value.toLowerCase())) {
            return true;
        }
        return false;
    }

    public String getColumn() {
        StringBuilder builder = new StringBuilder();
        builder.append(isEmpty(main + "") == true ? "" : main);
        builder.append(isEmpty(has_child + "") == true ? "" : has_child);
        builder.append(isEmpty(child + "") == true ? "" : child);
        builder.append(isEmpty(desc) == true ? "" : desc);
        MLog.logt("image", "image:%0", builder.toString());
        return builder.toString();
    }
}
