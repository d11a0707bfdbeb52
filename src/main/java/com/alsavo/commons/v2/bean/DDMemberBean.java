/*
 * Read-only member record: id, username and avatar are private with getters only.
 */
package com.alsavo.commons.v2.bean;

/**
 * 会员信息
 */
public class DDMemberBean {
    private String id;
    private String username;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
