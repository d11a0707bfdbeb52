/*
 * Serializable image record whose address is host, dir, filepath and filename joined in that
 * order, with null parts left out. Host h/, dir d/, no filepath and filename a.jpg give h/d/a.jpg.
 * getImageUrl ignores the size and returns that same address.
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

/**
 * 服务器上的图片：{source, host, dir, filepath, filename, width, height}
 */
public class DDImage implements Serializable {
    public String source;
    public String host;
    public String dir;
    public String filepath;
    public String filename;
    public int width;
    public int height;

    /**
     * 图片地址
     */
    @Override
    public String toString() {
        return nvl(host) + nvl(dir) + nvl(filepath) + nvl(filename);
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    /**
     * 指定宽高的图片地址（本代码的图片服务没有缩略图，为原图地址）
     */
    public String getImageUrl(int width, int height) {
        return toString();
    }
}
