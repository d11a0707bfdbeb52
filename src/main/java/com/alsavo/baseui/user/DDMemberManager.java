/*
 * Reads the logged-in member straight from SharedPreferences and re-parses it on every call, with
 * no in-memory copy, so a member written by login is seen at once.
 */
package com.alsavo.baseui.user;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.commons.v2.bean.DDMemberBean;

/**
 * 当前登录的会员: 登录模块把会员信息(json)保存在 SharedPreferences "dd_member" 的 "member" 中
 */
public class DDMemberManager {
    public static final String SP_NAME = "dd_member";
    public static final String KEY_MEMBER = "member";

    public static DDMemberBean getMember() {
        String json = DDApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_MEMBER, "");
        return DDJsonUtils.parseBean(json, DDMemberBean.class);
    }

    public static String getMemberId() {
        DDMemberBean member = getMember();
        // A missing member or a missing id both become the empty string, which isLogin treats as
        // logged out.
        return member == null || member.getId() == null ? "" : member.getId();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getMemberId());
    }
}
