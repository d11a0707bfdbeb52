/*
 * Serializable child entry that holds an id, a name and an isLast string. toString and getChild
 * build the same text by joining those three fields, leaving out blanks, and log it under the
 * "image" tag.
 */
package com.alsavo.app.publish.bean;

import android.text.TextUtils;

import com.alsavo.base.log.MLog;

import java.io.Serializable;

public class DDChild implements Serializable {
    public String id;
    public String name;
    public String isLast;
    public boolean isChoose = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For example, id "7", name "A" and isLast null give "7A", because isEmpty drops null
        // fields.
        builder.append(isEmpty(id) == true ? "" : id);
        builder.append(isEmpty(name) == true ? "" : name);
        builder.append(isEmpty(isLast) == true ? "" : isLast);
        MLog.logt("image", "image:%0", builder.toString());
        return builder.toString();
    }

    /**
     * Treats null, "" and the literal text "null" in any letter case (such as "NULL") as empty, so
     * text values holding the word null are not shown.
     */
    public static boolean isEmpty(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        if (TextUtils.equals("null", value.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same joined text as toString, and logs it each time it is called.
     */
    public String getChild() {
        StringBuilder builder = new StringBuilder();
        builder.append(isEmpty(id) == true ? "" : id);
        builder.append(isEmpty(name) == true ? "" : name);
        builder.append(isEmpty(isLast) == true ? "" : isLast);
        MLog.logt("image", "image:%0", builder.toString());
        return builder.toString();
    }
}
