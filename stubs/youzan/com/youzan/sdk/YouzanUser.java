/*
 * Stand-in for com.youzan.sdk.YouzanUser of the Youzan (有赞) mobile SDK, which is not served on Maven Central.
 * Only what this code uses: the user handed to the shop's web page as JSON (toJson()).
 */
package com.youzan.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有赞商城的用户：user_id / nick_name / avatar / gender / telephone
 */
public class YouzanUser {
    public String userId;
    public String nickName;
    public String avatar;
    public int gender;
    public String telephone;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("nick_name", nickName);
            json.put("avatar", avatar);
            json.put("gender", gender);
            json.put("telephone", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
