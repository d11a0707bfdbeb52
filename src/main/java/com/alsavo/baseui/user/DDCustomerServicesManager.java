/*
 * Caches one customer-service member as Gson JSON under a single key in a private
 * SharedPreferences file. Saving null stores an empty string. Reading passes whatever is stored,
 * or the empty string if nothing was ever saved, to DDJsonUtils.parseBean.
 */
package com.alsavo.baseui.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.commons.v2.bean.DDMemberBean;
import com.google.gson.Gson;

/**
 * 缓存客服会员信息
 */
public class DDCustomerServicesManager {
    private static final String SP_NAME = "dd_customer_services";
    private static final String KEY_INFO = "info";

    private static SharedPreferences getSp() {
        return DDApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static DDMemberBean getInfo() {
        return DDJsonUtils.parseBean(getSp().getString(KEY_INFO, ""), DDMemberBean.class);
    }

    public static void saveInfo(DDMemberBean bean) {
        getSp().edit().putString(KEY_INFO, bean == null ? "" : new Gson().toJson(bean)).apply();
    }
}
