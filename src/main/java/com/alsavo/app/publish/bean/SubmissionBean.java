/*
 * Holds the id and member id of a locally saved submission, readable only through getters.
 */
package com.alsavo.app.publish.bean;

/**
 * 本地保存的投稿
 */
public class SubmissionBean {
    private String id;
    private String memberId;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }
}
