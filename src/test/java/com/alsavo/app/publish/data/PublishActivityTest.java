/*
 * Robolectric tests for the publish page, run against the host that ContentStandIn.start returns.
 * Each test stores a member in shared preferences, opens the page and waits for its channel nodes.
 * It then picks a channel on the two wheels, fills title and content, inserts pictures through a
 * picker result and presses the "完 成" button. Success is checked by reading the created content
 * back over HTTP. Validation and server failures are checked through toasts, the button state and
 * whether the activity finishes.
 */
package com.alsavo.app.publish.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.baseui.activity.DDPrivateActivity;
import com.alsavo.baseui.area.widget.WheelView;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.baseui.widget.DDRichEditText;
import com.alsavo.publish.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * Prefix to which request paths such as "contents/list" are appended directly.
     */
    private static String host;

    @BeforeClass
    public static void server() {
        host = ContentStandIn.start();
    }

    /** The publish page as an app page opens it (for a result), its channels loaded from the server. */
    private static PublishActivity open(String memberId) {
        // A null id stores an empty member string; otherwise a JSON object holding only the id is
        // stored. commit writes synchronously, so the member is in place before the activity is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences(DDMemberManager.SP_NAME, 0).edit()
                .putString(DDMemberManager.KEY_MEMBER, memberId == null ? "" : "{\"id\":\"" + memberId + "\"}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class);
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // Blocks until the page's nodes field is filled, which is when the channel list has
        // arrived.
        ContentStandIn.await(() -> ReflectionHelpers.getField(a, "nodes") != null);
        return a;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text is exactly "完 成",
     * including the space. Returns null if there is none.
     */
    private static TextView publishButton(View v) {
        if (v instanceof TextView && "完 成".contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = publishButton(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void publish(Activity a) {
        // Idling runs the validation and any posted UI work before the caller reads toasts.
        publishButton(a.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the channel dialog, drags the child wheel down by `childSteps` items and closes the dialog. */
    private static void chooseChannel(Activity a, int childSteps) {
        a.findViewById(R.id.input_menu_publish_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView main = dialog.findViewById(R.id.section_main);
        WheelView child = dialog.findViewById(R.id.section_child);
        // The main wheel is expected to start at its first item.
        assertEquals(0, main.getCurrentItem());
        // One item is taken as a seventh of the wheel height. For a 350 px wheel and 2 steps the
        // finger lifts at 400 - 2*(50+1) = 298, one pixel past each item. With no height yet, step
        // is 0 and the lift is childSteps px.
        float step = child.getHeight() > 0 ? child.getHeight() / 7f : 0;
        long t = SystemClock.uptimeMillis();
        child.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        child.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400 - childSteps * (step + 1), 0));
        assertEquals(childSteps, child.getCurrentItem());
        // Clicking section_mine confirms the choice, which then appears in the
        // input_menu_publish_info text.
        dialog.findViewById(R.id.section_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishesTitleAndImageUnderTheChosenChannel() throws Exception {
        PublishActivity a = open("1");
        // Child step 1 under the first main channel yields the label "新闻-国内"; the later list query
        // filters by node_id=312.
        chooseChannel(a, 1);
        TextView info = a.findViewById(R.id.input_menu_publish_info);
        assertEquals("新闻-国内", info.getText().toString());

        // The nanoTime suffix makes the title unique, so the keyword query below matches only this
        // post.
        String title = "投稿 " + System.nanoTime();
        ((DDRichEditText) a.findViewById(R.id.publish_title)).setText(title);
        DDRichEditText content = a.findViewById(R.id.publish_content);
        content.setText("正文");
        // The cursor sits after both characters of "正文", so the picture follows the text, giving
        // "正文\n<!--pic_0-->" on the server.
        content.setSelection(2);
        a.findViewById(R.id.input_btn_pic).performClick();
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(DDPrivateActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A real 60x40 PNG written with ImageIO and handed back to the page as the picker's "pics"
        // result.
        File png = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(png.getPath());
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pics", pics));
        assertEquals(pics, content.getFilesInText());

        publish(a);
        // Success finishes the activity with RESULT_OK, the progress text at "100%" and the "投稿成功"
        // toast.
        ContentStandIn.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("100%", ((TextView) a.findViewById(R.id.send_progress_txt)).getText().toString());
        assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());

        // Exactly one stored post must carry member 1 and the placeholder content. Its index
        // picture must be 60 wide and have the same filename as the pic_0 attachment. Its
        // downloaded size must equal the uploaded file's size.
        String url = host + "contents/list?model=news&node_id=312&keyword=" + URLEncoder.encode(title, "UTF-8");
        JSONArray list = new JSONObject(new String(read(url), "UTF-8")).getJSONArray("data");
        assertEquals(1, list.length());
        JSONObject c = list.getJSONObject(0);
        assertEquals("1", c.getString("member_id"));
        assertEquals("正文\n<!--pic_0-->", c.getString("content"));
        JSONObject indexpic = c.getJSONObject("indexpic");
        assertEquals(60, indexpic.getInt("width"));
        assertEquals(indexpic.getString("filename"), c.getJSONObject("__attachments__").getJSONObject("content").getJSONObject("pic_0").getString("filename"));
        String picUrl = indexpic.getString("host") + indexpic.getString("dir") + indexpic.getString("filepath") + indexpic.getString("filename");
        assertEquals(Files.size(png.toPath()), read(picUrl).length);
        // The result intent's firstImage is the full picture URL assembled from host, dir,
        // filepath and filename.
        assertEquals(picUrl, shadow.getResultIntent().getStringExtra("firstImage"));
    }

    @Test
    public void aGifThatCannotBeConvertedIsInsertedAsPicked() throws Exception {
        // 解不出图的文件解码为 null（同真机）
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        PublishActivity a = open("1");
        File broken = File.createTempFile("pic", ".gif");
        Files.write(broken.toPath(), "text".getBytes());
        File dir = Files.createTempDirectory("pics").toFile();
        File gif = new File(dir, "pic.gif");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "gif", gif);
        // 原图旁边建不了临时文件
        assertTrue(new File(dir, "pic.gif.temp").mkdir());
        // Both paths, the undecodable file and the real GIF, must appear in the content unchanged
        // and in pick order, although neither can be converted.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(broken.getPath());
        pics.add(gif.getPath());
        a.findViewById(R.id.input_btn_pic).performClick();
        ShadowActivity shadow = shadowOf(a);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pics", pics));
        assertEquals(pics, ((DDRichEditText) a.findViewById(R.id.publish_content)).getFilesInText());
    }

    /**
     * Reads the whole body of a GET response into memory.
     */
    private static byte[] read(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            // The loop ends when read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void checksTitleContentAndChannelBeforeSending() {
        // Each press shows the toast for the first missing input, in order: title, then content,
        // then channel. The page never finishes.
        PublishActivity a = open("1");
        publish(a);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((DDRichEditText) a.findViewById(R.id.publish_title)).setText("标题");
        publish(a);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((DDRichEditText) a.findViewById(R.id.publish_content)).setText("正文");
        publish(a);
        assertEquals("请选择要发布到的栏目", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverErrorsReachTheToast() throws Exception {
        // With no member stored, the publish attempt yields the "请先登录" toast. The publish button
        // is enabled again and the page stays open.
        PublishActivity a = open(null);
        chooseChannel(a, 0);
        ((DDRichEditText) a.findViewById(R.id.publish_title)).setText("标题");
        ((DDRichEditText) a.findViewById(R.id.publish_content)).setText("正文");
        publish(a);
        ContentStandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publishButton(a.getWindow().getDecorView()).isEnabled());
        assertFalse(a.isFinishing());

        // 不是图片的文件：上传失败
        a = open("1");
        chooseChannel(a, 0);
        ((DDRichEditText) a.findViewById(R.id.publish_title)).setText("标题");
        // A .jpg that holds only text is inserted directly into the content; its upload fails,
        // shows "投稿失败" and leaves the page open.
        File notImage = File.createTempFile("pic", ".jpg");
        Files.write(notImage.toPath(), "text".getBytes());
        ((DDRichEditText) a.findViewById(R.id.publish_content)).insertImg(android.net.Uri.fromFile(notImage));
        publish(a);
        ContentStandIn.await(() -> "投稿失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
