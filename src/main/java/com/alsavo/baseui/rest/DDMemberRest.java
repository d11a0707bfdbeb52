/*
 * Sends a GET for one page of the members the current member follows, reading the member id at
 * call time and passing the raw response string to the callback.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.baseui.user.DDMemberManager;

public class DDMemberRest extends DDRest {

    /**
     * 获取我关注的会员(分页)
     */
    public static void getFriendshipsFriends(String page, ObjectRCB<String> callback) {
        DDParamter params = new DDParamter();
        params.put("memberId", DDMemberManager.getMemberId());
        params.put("page", page);
        DDRest.GET("members/friendships/friends", params, callback);
    }
}
