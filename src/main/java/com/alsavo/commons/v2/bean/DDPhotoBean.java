/*
 * One gallery image identified by its url string.
 */
package com.alsavo.commons.v2.bean;

import java.io.Serializable;

/**
 * 图集中的一张图片
 */
public class DDPhotoBean implements Serializable {
    public String url;

    public DDPhotoBean(String url) {
        this.url = url;
    }

    /**
     * 指定宽高的图片地址（本代码的图片服务没有缩略图，为原图地址）
     */
    public String getImageUrl(int width, int height) {
        // width and height are ignored; the stored url is returned unchanged.
        return url;
    }
}
