/*
 * Wraps the server's group-chat, address-book and chat-room endpoints as static calls. Each method
 * fills a parameter map and hands it to DDRest GET or POST with the caller's callback. The map is
 * filled mostly with the current member's id from DDMemberManager and sometimes with the
 * configured app id. getRongToken and the group-list half of getAddressBook instead build full
 * URLs on DDConstants.API_HOST and call DDHttp directly. getAddressBook chains two requests and
 * merges their results into one JSON string.
 */
package com.alsavo.baseui.rest;

import android.text.TextUtils;

import com.alsavo.base.android.volley.RequestCallBack;
import com.alsavo.base.http.DDHttp;
import com.alsavo.base.http.DDUrlBuilder;
import com.alsavo.base.http.NetCode;
import com.alsavo.base.http.RequestParams;
import com.alsavo.base.http.data.ResultBean;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.v2.bean.DDMemberBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DDIMRest extends DDRest {
    /**
     * Each constant carries the "func" value sent by onChattingGroup; the no-argument constructor
     * would leave action null, and no constant uses it.
     */
    public enum CHATTING_GROUP_ACTION {
        CREATE("create"),
        DELETE("delete");
        private String action;

        CHATTING_GROUP_ACTION() {
        }

        CHATTING_GROUP_ACTION(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }


    /**
     * 获取IM Token
     */
    public static <T> void getIMToken(String force, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("userId", DDMemberManager.getMemberId());
        // A missing member yields an empty name and avatar instead of throwing, while userId still
        // comes from getMemberId.
        params.put("userName", DDMemberManager.getMember() == null ? "" : DDMemberManager.getMember().getUsername());
        // A null or empty force is sent as "0"; any other value passes through unchanged.
        params.put("force", TextUtils.isEmpty(force) ? "0" : force);
        params.put("avatarUrl", DDMemberManager.getMember() == null ? "" : DDMemberManager.getMember().getAvatar());
        params.put("app_id", DDConfig.appConfig.appInfo.id);
        DDRest.GET("group/getToken", params, orcb);
    }

    /**
     * @param groupAction group action = CREATE, DELETE
     * @param groupid     im group id
     */
    public static <T> void onChattingGroup(CHATTING_GROUP_ACTION groupAction, String groupid, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("memberId", DDMemberManager.getMemberId());
        params.put("groupId", groupid);
        // groupAction must be non-null, since getAction is called on it.
        params.put("func", groupAction.getAction());
        DDRest.POST("group/savechattinggroup", params, orcb);
    }

    /**
     * 添加用户到app群
     */
    public static <T> void addUser2Group(String uid, String gid, String gname, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupName", gname);
        params.put("groupId", gid);
        params.put("userId", uid);
        DDRest.POST("group/addgroupuser", params, orcb);

    }

    public static <T> void removeGroupUser(String uid, String gid, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupId", gid);
        params.put("userId", uid);
        // memberId is the current member making the removal, distinct from userId, the member
        // being removed.
        params.put("memberId", DDMemberManager.getMemberId());
        DDRest.POST("group/removegroupuser", params, orcb);
    }

    /**
     * 退出群
     */
    public static <T> void quitGroup(String gid, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupId", gid);
        params.put("memberId", DDMemberManager.getMemberId());
        params.put("app_id", DDConfig.appConfig.appInfo.id);
        // userId and memberId both carry the current member's id here.
        params.put("userId", DDMemberManager.getMemberId());
        DDRest.POST("group/quit", params, orcb);
    }

    public static <T> void editeGroupInfo(String gid, String gname, File avatar, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupId", gid);
        params.put("memberId", DDMemberManager.getMemberId());
        // The name and avatar are optional: a null or empty name and a null file are left out of
        // the request.
        if (!TextUtils.isEmpty(gname)) {
            params.put("groupName", gname);
        }

        if (avatar != null) {
            // A failure while adding the file is only printed, and the request is still sent.
            try {
                params.put("avatar", avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DDRest.POST("group/edit", params, orcb);
    }

    /**
     * 编辑群成员昵称
     */
    public static <T> void editeGroupUserNickName(String gid, String nickname, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupId", gid);
        params.put("memberId", DDMemberManager.getMemberId());
        params.put("userName", nickname);
        DDRest.POST("group/groupuser/edit", params, orcb);
    }

    public static <T> void getGroupDetail(String gid, ObjectRCB<T> orcb) {
        DDParamter params = new DDParamter();
        params.put("groupId", gid);
        params.put("memberId", DDMemberManager.getMemberId());
        params.put("sortType", "DESC");
        DDRest.GET("group/detail", params, orcb);
    }


    /**
     * 获取通信录数据:群和已关注
     *
     * @param needChatGroup 是否需要获取群数据
     */
    public static <T> void getAddressBook(boolean needChatGroup, final ObjectRCB<String> orcb) {
        // With needChatGroup, the group list is fetched first and the followed list only after
        // that succeeds; without it, only the followed list is fetched. The result is a JSON
        // object with the keys sysChattingGroup and/or followed.
        if (needChatGroup) {
            // The query parameters are written into the path string rather than passed as a
            // parameter map.
            String url = new DDUrlBuilder(DDConstants.API_HOST).add("group/list?needChatGroup=1&memberId=" + DDMemberManager.getMemberId()).toString();
            DDHttp.GET(url, new RequestCallBack<String>() {
                @Override
                public void onResponse(String data) {
                    try {
                        ResultBean bean = new ResultBean(data);
                        // Only RESULT_OK continues to onSuccess. Any other server code goes to
                        // onFail with the server message, and a parse exception becomes DATA_ERROR
                        // via onError.
                        if (bean.code == NetCode.RESULT_OK.code) {
                            resultData = bean.data;
                            onSuccess(0, "获取群列表", resultData);
                        } else {
                            onFail(bean.code, bean.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(NetCode.DATA_ERROR);
                    }
                }

                @Override
                public void onError(NetCode code) {
                    // Network errors therefore reach the caller through the same onFail path as
                    // server failures.
                    onFail(code.code, code.codeStr);
                }

                @Override
                protected void onSuccess(int code, String msg, final String data) {
                    // data is final so the inner callback can store the group list under
                    // sysChattingGroup once the followed list arrives.
                    DDMemberRest.getFriendshipsFriends("1", new ObjectRCB<String>() {
                        @Override
                        public void onSuccess(String t) {
                            Map<String, String> addressBookMap = new HashMap<String, String>();
                            addressBookMap.put("sysChattingGroup", data);
                            // An empty followed result omits the key, so callers cannot assume
                            // followed is present.
                            if (!TextUtils.isEmpty(t)) {
                                addressBookMap.put("followed", t);
                            }
                            orcb.onSuccess(DDJsonUtils.toJson(addressBookMap));
                        }

                        @Override
                        public void onError(com.alsavo.base.http.v2.res.NetCode code) {
                            // An error in the second request reaches orcb and discards the group
                            // data already loaded.
                            orcb.onError(code);
                        }
                    });
                }

                @Override
                protected void onFail(int code, String msg) {
                    // First-request failures are repackaged into the v2 NetCode, so orcb sees a
                    // single error type.
                    orcb.onError(new com.alsavo.base.http.v2.res.NetCode(code, msg));
                }
            });
        } else {
            DDMemberRest.getFriendshipsFriends("1", new ObjectRCB<String>() {
                @Override
                public void onSuccess(String t) {
                    Map<String, String> addressBookMap = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(t)) {
                        addressBookMap.put("followed", t);
                    }
                    // With no followed data, this sends an empty JSON object, "{}".
                    orcb.onSuccess(DDJsonUtils.toJson(addressBookMap));
                }

                @Override
                public void onError(com.alsavo.base.http.v2.res.NetCode code) {
                    orcb.onError(code);
                }
            });
        }
    }

    /**
     * 获取融云Token
     */
    public static void getRongToken(RequestCallBack<String> callback) {
        String url = new DDUrlBuilder(DDConstants.API_HOST)
                .add("group/getToken")
                .toString();
        // A current member is required: user is dereferenced without the null check that
        // getIMToken does.
        DDMemberBean user = DDMemberManager.getMember();
        RequestParams params = new RequestParams();
        params.put("userId", user.getId());
        params.put("userName", user.getUsername());
        params.put("avatarUrl", user.getAvatar());
        params.put("app_id", DDConfig.appConfig.appInfo.id);
        DDHttp.POST(url, params, callback);
    }

    /**
     * 获取客服信息
     */
    public static void getCustomerServicesInfo(ObjectRCB<DDMemberBean> callback) {
        DDParamter params = new DDParamter();
        DDRest.GET("members/customer_service_user/", params, callback);
    }

    /**
     * 进入聊天室
     * 通过填入record id 或者room id 来请求，空值不传
     */
    private static <T> void enterChatRoom(String room_id, String record_id, String room_name, ObjectRCB<T> orcb) {
        // Null or empty values are left out of the request, which is how the two public wrappers
        // choose lookup by room id or by record id.
        DDParamter params = new DDParamter();
        if (!TextUtils.isEmpty(room_id)) {
            params.put("room_id", room_id);
        }
        if (!TextUtils.isEmpty(record_id)) {
            params.put("record_id", record_id);
        }
        if (!TextUtils.isEmpty(room_name)) {
            params.put("room_name", room_name);
        }
        DDRest.POST("/chat/enter_room/", params, orcb);
    }

    /**
     * 通过room id 进入聊天室
     */
    public static <T> void enterChatRoomByRoomId(String room_id, ObjectRCB<T> orcb) {
        // Passing empty strings for the record id and name keeps them out of the request.
        enterChatRoom(room_id, "", "", orcb);
    }

    /**
     * 通过record id 进入聊天室
     */
    public static <T> void enterChatRoomByRecordId(String record_id, String room_name, ObjectRCB<T> orcb) {
        // The room name is sent only when non-empty, and the room id is always omitted.
        enterChatRoom("", record_id, room_name, orcb);
    }
}
