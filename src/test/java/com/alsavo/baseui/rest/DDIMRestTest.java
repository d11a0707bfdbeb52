/*
 * Exercises DDIMRest's group, address-book, customer-service, token and chat-room calls against
 * the server that ContentStandIn.start brings up once for the class. Before each test, member "1"
 * is stored under DDMemberManager's preference name and key. Each call reports to a Got callback;
 * its ok() blocks through ContentStandIn.await until onSuccess or onError has set done, then fails
 * with the server's code and message if an error came back. The first test chains calls on one
 * freshly named group, so each step sees the state the earlier steps left. The second checks that
 * server messages, a reply of the wrong type and an HTTP 404 all reach onError.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.android.volley.RequestCallBack;
import com.alsavo.base.http.data.ResultBean;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.commons.v2.bean.DDMemberBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DDIMRestTest {

    /** What one call delivers on the main thread. */
    abstract static class Got<T> extends ObjectRCB<T> {
        /**
         * Filled by onSuccess. It stays null after an error, and a successful quitGroup also
         * delivers null here, which the test asserts.
         */
        T data;
        NetCode error;
        /**
         * Set last in both callbacks, after the value is stored, and it is the only thing await()
         * polls. It never resets, so each call needs a new Got.
         */
        boolean done;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onError(NetCode code) {
            error = code;
            done = true;
        }

        /**
         * Returns this so a test that expects failure can read error straight after the wait, as
         * in g.await().error.msg.
         */
        Got<T> await() {
            ContentStandIn.await(() -> done);
            return this;
        }

        T ok() {
            await();
            // The assertion message is built from the error's code and msg, so a failed call
            // reports the server's reason. When error is null the message is null too and the
            // assertion passes.
            assertNull(error == null ? null : error.code + " " + error.msg, error);
            return data;
        }
    }

    @BeforeClass
    public static void server() {
        ContentStandIn.start();
    }

    @Before
    public void login() {
        // Member id "1" is the owner the first test expects on the group it creates.
        loginAs("{\"id\":\"1\",\"username\":\"alice\",\"avatar\":\"\"}");
    }

    private static void loginAs(String memberJson) {
        // commit() writes synchronously, so the member is in place before the next DDIMRest call
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(DDMemberManager.SP_NAME, 0).edit()
                .putString(DDMemberManager.KEY_MEMBER, memberJson).commit();
    }

    @Test
    public void imCallsChangeAndReturnTheServersState() throws Exception {
        // nanoTime makes the group id new on every run, so CREATE always starts from an empty
        // group.
        String gid = "g" + System.nanoTime();
        // Got is abstract, so every callback is an anonymous subclass created with {}.
        Got<JSONObject> g = new Got<JSONObject>() {};
        DDIMRest.onChattingGroup(DDIMRest.CHATTING_GROUP_ACTION.CREATE, gid, g);
        assertEquals("1", g.ok().getString("owner"));
        DDIMRest.addUser2Group("2", gid, "群", g = new Got<JSONObject>() {});
        g.ok();
        DDIMRest.editeGroupUserNickName(gid, "小A", g = new Got<JSONObject>() {});
        g.ok();
        File avatar = File.createTempFile("avatar", ".png");
        // The eight PNG signature bytes followed by three payload bytes. The avatar is later
        // downloaded from the URL the server reports and must come back byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
        Files.write(avatar.toPath(), png);
        DDIMRest.editeGroupInfo(gid, "新群名", avatar, g = new Got<JSONObject>() {});
        g.ok();

        DDIMRest.getGroupDetail(gid, g = new Got<JSONObject>() {});
        JSONObject group = g.ok();
        assertEquals("新群名", group.getString("name"));
        JSONArray users = group.getJSONArray("users");
        // The users array is checked by position: the added user "2" at index 0, and the nickname
        // set for the logged-in member at index 1.
        assertEquals("2", users.getJSONObject(0).getString("userId"));
        assertEquals("小A", users.getJSONObject(1).getString("userName"));
        assertArrayEquals(png, read(group.getString("avatar")));

        Got<String> book = new Got<String>() {};
        DDIMRest.getAddressBook(true, book);
        JSONObject addressBook = new JSONObject(book.ok());
        // sysChattingGroup is read as a string and only searched for the group id, not parsed.
        assertTrue(addressBook.getString("sysChattingGroup").contains(gid));
        JSONArray followed = new JSONArray(addressBook.getString("followed"));
        // No call in this test adds "bob", so he must already be in the server's followed list for
        // member "1".
        assertEquals("bob", followed.getJSONObject(0).getString("username"));

        Got<DDMemberBean> service = new Got<DDMemberBean>() {};
        DDIMRest.getCustomerServicesInfo(service);
        assertEquals("service", service.ok().getUsername());

        // An empty second argument and "1" must yield different tokens. getRongToken must then
        // return the one issued last.
        DDIMRest.getIMToken("", g = new Got<JSONObject>() {});
        String token = g.ok().getString("token");
        DDIMRest.getIMToken("1", g = new Got<JSONObject>() {});
        String forced = g.ok().getString("token");
        assertNotEquals(token, forced);
        final String[] rong = new String[1];
        // getRongToken takes a plain RequestCallBack with the raw response. The one-element array
        // lets the anonymous class hand it out, and ResultBean unwraps its data field.
        DDIMRest.getRongToken(new RequestCallBack<String>() {
            @Override
            public void onResponse(String response) {
                rong[0] = response;
            }
        });
        ContentStandIn.await(() -> rong[0] != null);
        assertEquals(forced, new JSONObject(new ResultBean(rong[0]).data).getString("token"));

        DDIMRest.enterChatRoomByRecordId("rec-" + gid, "直播", g = new Got<JSONObject>() {});
        String roomId = g.ok().getString("room_id");
        DDIMRest.enterChatRoomByRoomId(roomId, g = new Got<JSONObject>() {});
        // Entering by record id and then by the returned room id counts as two entries into the
        // same room.
        assertEquals(2, g.ok().getInt("enter_count"));

        DDIMRest.removeGroupUser("2", gid, g = new Got<JSONObject>() {});
        // Removing user "2" leaves only the owner, so the count drops to 1.
        assertEquals(1, g.ok().getInt("count"));
        DDIMRest.quitGroup(gid, g = new Got<JSONObject>() {});
        assertNull(g.ok());
        DDIMRest.getGroupDetail(gid, g = new Got<JSONObject>() {});
        // Once the owner has quit, the group is gone. await() is used instead of ok() because an
        // error is the expected outcome.
        assertEquals("群不存在: " + gid, g.await().error.msg);
    }

    @Test
    public void errorsReachOnError() {
        // the server's message, v2 stack
        loginAs("{\"id\":\"3\",\"username\":\"carol\"}");
        Got<JSONObject> remove = new Got<JSONObject>() {};
        // Member "3" does not own group "100", so the removal is refused with the server's
        // message.
        DDIMRest.removeGroupUser("1", "100", remove);
        assertEquals("只有群主可以移除成员", remove.await().error.msg);
        // the server's message through the legacy stack: no member logged in
        loginAs("");
        Got<String> book = new Got<String>() {};
        DDIMRest.getAddressBook(true, book);
        assertEquals("缺少参数: memberId", book.await().error.msg);
        // a reply that is not the caller's type
        Got<JSONArray> detail = new Got<JSONArray>() {};
        DDIMRest.getGroupDetail("100", detail);
        // The server answers getGroupDetail with an object, but this callback wants a JSONArray.
        // The failure carries DATA_ERROR from the com.alsavo.base.http NetCode, not the v2 one
        // imported above.
        assertEquals(com.alsavo.base.http.NetCode.DATA_ERROR.code, detail.await().error.code);
        // an HTTP error
        Got<String> missing = new Got<String>() {};
        // DDRest.GET with empty parameters reaches a path the server does not serve, and the HTTP
        // status itself becomes the error code.
        DDRest.GET("no/such/path", new DDParamter(), missing);
        assertEquals(404, missing.await().error.code);
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read stops returning data.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
