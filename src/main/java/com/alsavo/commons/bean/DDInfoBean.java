package com.alsavo.commons.bean;

/**
 * 应用信息（getappinfos）
 */
public class DDInfoBean {
    /** 开发者已认证 */
    public boolean developer_auth;
}
