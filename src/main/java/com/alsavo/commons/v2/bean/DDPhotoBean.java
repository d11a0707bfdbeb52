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
}
