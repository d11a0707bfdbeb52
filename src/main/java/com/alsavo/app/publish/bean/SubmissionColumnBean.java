/*
 * Serializable holder for the name of a submission column.
 */
package com.alsavo.app.publish.bean;

import java.io.Serializable;

/**
 * 投稿栏目
 */
public class SubmissionColumnBean implements Serializable {
    public String name;
}
