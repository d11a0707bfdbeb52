package com.alsavo.app.publish.data;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.app.publish.data.v2.ItemView;
import com.alsavo.app.publish.data.v2.SubmissionDetailFragment;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.baseui.widget.DDCoverLayer;
import com.alsavo.baseui.widget.DDWebView;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.publish.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmissionActivityTest {

    @BeforeClass
    public static void server() {
        // start only launches a server while the host property is still unset, so later test
        // classes in the same JVM reuse this one.
        ContentStandIn.start();
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first view that
     * is an instance of c, or null when none is. It lets the test reach the ListView inside the
     * fragment container without its id.
     */
    private static View findByClass(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findByClass(((android.view.ViewGroup) v).getChildAt(i), c);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * If no view has this id, findViewById gives null and getText throws NullPointerException,
     * which fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMembersSubmissionsAndOpensTheirDetail() throws Exception {
        // commit writes synchronously, so the member with id 2 is stored before the activity below
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(DDMemberManager.SP_NAME, 0).edit()
                .putString(DDMemberManager.KEY_MEMBER, "{\"id\":\"2\"}").commit();
        final List<String> ids = new ArrayList<>();
        String[] titles = {"投稿甲" + System.nanoTime(), "投稿乙" + System.nanoTime()};
        for (String title : titles) {
            // sent is the count before this request, so the await below blocks until this create's
            // own callback, success or error, has added its entry.
            final int sent = ids.size();
            JSONObject data = new JSONObject().put("title", title).put("content", "正文 " + title)
                    .put("indexpic", new JSONObject("{\"host\":\"http://images.example/\",\"dir\":\"img/\",\"filepath\":\"\",\"filename\":\"a.jpg\"}"));
            DDContentsRest.create("news", "", data, new ObjectRCB<JSONObject>() {
                @Override
                public void onSuccess(JSONObject t) {
                    ids.add(t.optString("id"));
                }

                @Override
                public void onError(NetCode code) {
                    // Errors are stored as text rather than thrown, so the assertion below can
                    // print both outcomes in its message.
                    ids.add("error " + code.msg);
                }
            });
            // 一个建完再建下一个，两条的先后确定
            ContentStandIn.await(() -> ids.size() > sent);
        }
        ContentStandIn.await(() -> ids.size() == 2);
        assertTrue(ids.toString(), !ids.get(0).startsWith("error") && !ids.get(1).startsWith("error"));

        SubmissionActivity activity = Robolectric.buildActivity(SubmissionActivity.class).setup().get();
        final ListView list = (ListView) findByClass(activity.findViewById(R.id.fragment_container), ListView.class);
        // The check is at least two, not exactly two, because the server may already hold other
        // contents from this JVM.
        ContentStandIn.await(() -> list.getAdapter().getCount() >= 2);
        // 新的在前
        View row = list.getAdapter().getView(0, null, list);
        // titles[1] was created second, so it is row 0, and titles[0] is row 1.
        assertEquals(titles[1], text(row, R.id.tv_title));
        // A fresh submission has no status, and statusLabelsAndCover shows that an empty status
        // maps to this label.
        assertEquals("未审核", text(row, R.id.tv_status));
        assertEquals(titles[0], text(list.getAdapter().getView(1, null, list), R.id.tv_title));

        // Position 1 is the first-created submission, which is why titles[0] is looked for in the
        // HTML.
        shadowOf(list).performItemClick(1);
        // Runs whatever the click posted to the main looper before the web view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final DDWebView webView = (DDWebView) activity.findViewById(R.id.webview);
        ContentStandIn.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The detail HTML must hold the title directly followed by the body wrapped in a
        // paragraph.
        assertTrue(html, html.contains(titles[0] + "<p>正文 " + titles[0] + "</p>"));
        // After a successful load the cover layer is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.coverlayer_layout).getVisibility());
    }

    @Test
    public void statusLabelsAndCover() throws Exception {
        // Each pair is a status value and its expected label. The empty status and "0" differ: the
        // first gives a label, the second gives an empty one.
        String[][] cases = {{"", "未审核"}, {"1", "已审核"}, {"2", "已发布"}, {"3", "已撤销"}, {"0", ""}};
        for (String[] c : cases) {
            ItemView item = new ItemView(RuntimeEnvironment.getApplication());
            item.setData(0, new DDContentBean(new JSONObject().put("title", "t").put("status", c[0])));
            // c[0] is the failure message, so a failing case names its status value.
            assertEquals(c[0], c[1], text(item.holder, R.id.tv_status));
            // None of these beans has attachments, so the image layout stays hidden in every case.
            assertEquals(View.GONE, item.holder.findViewById(R.id.img_layout).getVisibility());
        }
        ItemView item = new ItemView(RuntimeEnvironment.getApplication());
        // A pic_0 entry under content inside the __attachments__ JSON string is enough to make the
        // cover visible.
        item.setData(0, new DDContentBean(new JSONObject().put("title", "t")
                .put("__attachments__", "{\"content\":{\"pic_0\":{\"host\":\"http://images.example/\",\"filename\":\"b.jpg\"}}}")));
        assertEquals(View.VISIBLE, item.holder.findViewById(R.id.img_layout).getVisibility());
    }

    @Test
    public void localSubmissionsOfOneMemberNewestFirst() {
        com.alsavo.base.db.DDSqlite db = com.alsavo.base.context.DDApplication.getApp().getDb();
        // Five rows: members 7 and 8, and row 4 whose memberId is a string containing quote
        // characters.
        for (String json : new String[]{"{id:'1',memberId:'7'}", "{id:'2',memberId:'8'}", "{id:'3',memberId:'7'}", "{id:'4',memberId:\"7' or '1'='1\"}", "{id:'5',memberId:'7'}"}) {
            db.save(com.alsavo.base.utils.DDJsonUtils.parseBean(json, com.alsavo.app.publish.bean.SubmissionBean.class));
        }
        // Member 7 owns rows 1, 3 and 5. With a limit of 2 the newest two come back: 5, then 3.
        List<com.alsavo.app.publish.bean.SubmissionBean> list = DDSubmissionUtils.getSubmissionList(db, "7", 2);
        assertEquals(2, list.size());
        assertEquals("5", list.get(0).getId());
        assertEquals("3", list.get(1).getId());
        // 会员id按字符串转义，不会变成 SQL
        assertEquals("4", DDSubmissionUtils.getSubmissionList(db, "7' or '1'='1", 9).get(0).getId());
        // Only row 4 matches the quoted string, taken literally.
        assertEquals(1, DDSubmissionUtils.getSubmissionList(db, "7' or '1'='1", 9).size());

        // 缓存取到的一页（5、1）：去掉服务器上已没有的 3，会员的收藏不动
        com.alsavo.commons.dbbean.DDFavouriteBean favourite = new com.alsavo.commons.dbbean.DDFavouriteBean();
        // A favourite with the same id and member as row 3, to show the cleanup below leaves
        // favourites alone.
        favourite.id = "3";
        favourite.memberId = "7";
        db.save(favourite);
        List<com.alsavo.app.publish.bean.SubmissionBean> page = new ArrayList<>();
        page.add(list.get(0));
        page.add(com.alsavo.base.utils.DDJsonUtils.parseBean("{id:'1',memberId:'7'}", com.alsavo.app.publish.bean.SubmissionBean.class));
        // With true, member 7's stored rows become this page. Row 3 is dropped, and 5 then 1
        // remain.
        DDSubmissionUtils.addSubmissionList(db, page, true);
        list = DDSubmissionUtils.getSubmissionList(db, "7", 9);
        assertEquals(2, list.size());
        assertEquals("1", list.get(1).getId());
        // A null where clause selects every favourite row, and exactly the one saved above must
        // remain.
        assertEquals(1, db.findAllBySql(favourite.getClass(), com.alsavo.base.db.sqlite.SqlBuilder.getSelectSQLByWhere(favourite.getClass(), null)).size());
    }

    @Test
    public void unknownIdShowsFailureAndToast() {
        SubmissionActivity activity = Robolectric.buildActivity(SubmissionActivity.class).setup().get();
        SubmissionDetailFragment fragment = new SubmissionDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        DDListItemBean item = new DDListItemBean();
        item.id = "no-such-id";
        args.putSerializable("detail", item);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists for the lookups below.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        // The toast text must include the unknown id.
        ContentStandIn.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("no-such-id"));
        DDCoverLayer cover = (DDCoverLayer) fragment.getView().findViewById(R.id.coverlayer_layout);
        assertEquals(View.VISIBLE, cover.getVisibility());
        boolean failureShown = false;
        // Scans only the cover's direct children. The |= keeps the flag true once a visible
        // TextView starting with the failure text is found.
        for (int i = 0; i < cover.getChildCount(); i++) {
            View child = cover.getChildAt(i);
            failureShown |= child.getVisibility() == View.VISIBLE && child instanceof TextView
                    && ((TextView) child).getText().toString().startsWith("加载失败");
        }
        assertTrue(failureShown);
    }
}
