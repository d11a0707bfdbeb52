package com.alsavo.baseui.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alsavo.app.mainui2.DDMainActivity2;
import com.alsavo.baseui.activity.DDPrivateActivity;
import com.alsavo.baseui.context.DDSettingSharePreference;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.commons.config.DDModule;
import com.alsavo.customsearch.fragments.DDLiteContainerSingleList;
import com.alsavo.dduri.DDUriController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DDUriTest {
    private Activity activity;
    private ShadowActivity shadow;

    @BeforeClass
    public static void startContentServer() {
        ContentStandIn.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
        // 设置存储是单例，每个测试的 Application 不同
        Field sp = DDSettingSharePreference.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
    }

    /**
     * Removes the intent from the recorded queue. A test that expects nothing can therefore assert
     * null after several opens.
     */
    private Intent next() {
        return shadow.getNextStartedActivity();
    }

    @Test
    public void alsavoHostsAndHttpLinksOpenTheirDestinations() {
        // Module id 11 exists in the app's configuration, unlike the 99 used in the failing case.
        DDUri.open(activity, "alsavo://module?module_id=11");
        Intent module = next();
        assertEquals(DDPrivateActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("module", module.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
        assertEquals("11", ((DDModule) module.getSerializableExtra("module")).id);
        // Launches DDPrivateActivity with the recorded intent and idles the main looper. This lets
        // the fragment transaction run before android.R.id.content is queried.
        DDPrivateActivity page = Robolectric.buildActivity(DDPrivateActivity.class, module).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DDLiteContainerSingleList);
        // 同一链接取 fragment：模块的容器
        Fragment moduleFragment = DDUri.getFragmentByUri(Uri.parse("alsavo://module?module_id=11"), false);
        assertTrue(moduleFragment instanceof DDLiteContainerSingleList);
        assertEquals("11", ((DDModule) moduleFragment.getArguments().getSerializable("module")).id);

        DDUri.open(activity, "http://example.org/page?a=1");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/page?a=1", browser.getDataString());

        // A recognised host with no destination starts nothing.
        DDUri.open(activity, "alsavo://none");
        assertNull(next());

        // The phone number becomes a tel: URI on ACTION_DIAL, which opens the dialer without
        // placing the call.
        DDUri.open(activity, "alsavo://tel?phone_number=10086");
        Intent tel = next();
        assertEquals(Intent.ACTION_DIAL, tel.getAction());
        assertEquals("tel:10086", tel.getDataString());

        DDUri.open(activity, "alsavo://sms?phone_number=10086&body=hi");
        Intent sms = next();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        // copy_to becomes a one-element EXTRA_CC array, and email becomes the mailto: data.
        DDUri.open(activity, "alsavo://mailto?email=a@example.org&subject=S&body=B&copy_to=c@example.org");
        Intent mail = next();
        assertEquals("mailto:a@example.org", mail.getDataString());
        assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"c@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_CC));

        // The path segment after detail becomes the "model" extra; content_id and node_id pass
        // through as strings.
        DDUri.open(activity, "alsavo://detail/news?content_id=1001&module_id=11&node_id=5");
        Intent detail = next();
        assertEquals("component", detail.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
        assertEquals("1001", detail.getStringExtra("content_id"));
        assertEquals("news", detail.getStringExtra("model"));
        assertEquals("5", detail.getStringExtra("node_id"));

        // For mainui the module goes out as its id string, not as a serialised DDModule.
        DDUri.open(activity, "alsavo://mainui?module_id=11");
        Intent main = next();
        assertEquals(DDMainActivity2.class.getName(), main.getComponent().getClassName());
        assertEquals("11", main.getStringExtra("module"));

        DDUri.open(activity, "alsavo://qrscan");
        assertEquals("qrscan", next().getStringExtra(DDPrivateActivity.EXTRA_TYPE));
    }

    @Test
    public void unknownHostsInvalidUrisAndMissingModulesOpenNothing() {
        // None of these four may start an activity. A single null check after them covers all
        // four, because any started intent would still be queued.
        DDUri.open(activity, "alsavo://nosuchhost?x=1");
        DDUri.open(activity, "null");
        DDUri.open(activity, "");
        DDUri.open(activity, "ftp://example.org/file");
        assertNull(next());

        // A module id missing from the configuration starts nothing and shows a toast instead.
        DDUri.open(activity, "alsavo://module?module_id=99");
        assertNull(next());
        assertEquals("未找到该模块", ShadowToast.getTextOfLatestToast());

        // 模型和节点都没有配置的详情：默认的详情容器（本代码没有），空页面
        assertEquals(Fragment.class, DDUri.getFragmentByUri(Uri.parse("alsavo://detail/article?content_id=1"), false).getClass());
    }

    @Test
    public void adminAuthFilterLetsPlatformLinksBeSharedOnlyByAuthenticatedDevelopers() {
        // The url parameter is percent-encoded; the shared text shows it decoded, after the brief.
        String share = "alsavo://share/show?title=T&brief=B&url=http%3A%2F%2Fbuilder.example%2Fp%2F1";
        // With no "getappinfos" stored yet, the share link starts nothing.
        DDUriController.openUri(activity, share, null);
        assertNull(next());

        prefs().edit().putString("getappinfos", "{\"developer_auth\":false}").commit();
        DDUriController.openUri(activity, share, null);
        assertNull(next());
        assertEquals("当前内容暂不支持分享", ShadowToast.getTextOfLatestToast());

        prefs().edit().putString("getappinfos", "{\"developer_auth\":true}").commit();
        DDUriController.openUri(activity, share, null);
        // The share arrives as ACTION_CHOOSER wrapping the send intent in EXTRA_INTENT.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("B http://builder.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // 其他链接不检查；usercenter 由 DDUserCenterContext 的 home 打开
        DDUriController.openUri(activity, "alsavo://share/show?url=http%3A%2F%2Fexample.org", null);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        DDUriController.openUri(activity, "alsavo://usercenter/home", null);
        assertEquals("usercenter", next().getStringExtra(DDPrivateActivity.EXTRA_TYPE));
    }

    private android.content.SharedPreferences prefs() {
        // The same preference file the share check reads "getappinfos" from.
        return activity.getSharedPreferences("dd_setting", Context.MODE_PRIVATE);
    }
}
