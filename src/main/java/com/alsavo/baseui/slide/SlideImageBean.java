/*
 * Serializable pair of an image address and a title for one slide, built empty or with both
 * values.
 */
package com.alsavo.baseui.slide;

import java.io.Serializable;

/**
 * 幻灯片的一张图片：图片地址与标题
 */
public class SlideImageBean implements Serializable {
    public String imgurl;
    public String title;

    public SlideImageBean() {
    }

    public SlideImageBean(String imgurl, String title) {
        this.imgurl = imgurl;
        this.title = title;
    }
}
