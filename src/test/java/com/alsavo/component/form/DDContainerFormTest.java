/*
 * Exercises the form page of module "10" end to end under Robolectric, against a content server
 * that is started once for the class. Each test stores a member in shared preferences and opens
 * the module in DDPrivateActivity. It then finds views by walking the view tree with predicates
 * and checks what the form shows, what it starts and what the server stored. Image inputs are
 * filled by running the image selector's flow by hand: the selector is built from its started
 * intent and given a picker result that lists one file path. The last test builds form rows
 * straight from a style config instead of from a module.
 */
package com.alsavo.component.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.activity.DDPrivateActivity;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.ui.component.DDComponentWidgetContainer;
import com.alsavo.ui.component.DDComponentWidgetInput;
import com.alsavo.component.widget.input.ui.ImageSelectorActivity;
import com.alsavo.widget.v3.DDEditText;
import com.alsavo.widget.v3.DDImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DDContainerFormTest {

    /**
     * Runs once before any test, so the REST calls made by the form and by contentTitled have a
     * server to reach.
     */
    @BeforeClass
    public static void server() {
        ContentStandIn.start();
    }

    /**
     * A null id stores an empty string, which notLoggedInGoesToLogin uses as the logged-out case;
     * any other id is stored as a minimal member JSON such as {"id":"1"}. commit() writes
     * synchronously, so the activity opened next already sees the value.
     */
    private static void loginAs(String memberId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(DDMemberManager.SP_NAME, 0).edit()
                .putString(DDMemberManager.KEY_MEMBER, memberId == null ? "" : "{\"id\":\"" + memberId + "\"}").commit();
    }

    /** Module "10" opened as the app opens a module on a page of its own; returns once its model fields came. */
    private static DDPrivateActivity open() {
        // The module goes in as an extra with type "module", the same intent shape the app uses to
        // open a module page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDPrivateActivity.class)
                .putExtra(DDPrivateActivity.EXTRA_TYPE, "module").putExtra("module", DDConfig.getModule("10"));
        DDPrivateActivity activity = Robolectric.buildActivity(DDPrivateActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work, so the fragment is attached before the
        // instanceof check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DDContainerForm);
        // The submit button's listener is an inner object of the form, so its outer-instance field
        // this$0 gives the form itself.
        Object form = ReflectionHelpers.getField(shadowOf(submitButton(activity)).getOnClickListener(), "this$0");
        // Blocks until the form's modelFields is set, which means the model fields have arrived;
        // submitting before that would act on a form with no model.
        ContentStandIn.await(() -> ReflectionHelpers.getField(form, "modelFields") != null);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, Predicate<T> p) {
        if (type.isInstance(v) && p.test((T) v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches on the button label, so changing that label in the layout breaks every test that
     * submits.
     */
    private static Button submitButton(Activity a) {
        return find(a.getWindow().getDecorView(), Button.class, b -> "提交".contentEquals(b.getText()));
    }

    /**
     * The title field is the DDEditText with this hint; searching by DDEditText skips plain
     * EditTexts elsewhere in the tree.
     */
    private static EditText titleInput(Activity a) {
        return find(a.getWindow().getDecorView(), DDEditText.class, e -> "请输入姓名".contentEquals(e.getHint()));
    }

    /** The nearest view, v or a parent, that reacts to a click. */
    private static View clickable(View v) {
        // Walks up through the parents, so callers must pass a view that is itself clickable or
        // has a clickable ancestor.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the image input and picks the file in the picker that the image selector opens. */
    private static void pickImage(Activity a, File file) {
        // The first DDImageView in the tree is taken to be the form's image input.
        clickable(find(a.getWindow().getDecorView(), DDImageView.class, v -> true)).performClick();
        pick(a, file);
    }

    /**
     * Expects the last started activity to be ImageSelectorActivity and builds it from that same
     * intent. It then takes the picker that the selector started for a result and answers it with
     * RESULT_OK and a "pics" list holding the one path. The selector must finish after this, which
     * is how the chosen path reaches the caller.
     */
    private static void pick(Activity a, File file) {
        Intent selector = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ImageSelectorActivity s = Robolectric.buildActivity(ImageSelectorActivity.class, selector).create().get();
        ShadowActivity.IntentForResult picker = shadowOf(s).getNextStartedActivityForResult();
        assertEquals("imagepicker", picker.intent.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
        shadowOf(s).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pics", new ArrayList<>(Collections.singletonList(file.getPath()))));
        assertTrue(s.isFinishing());
    }

    private static byte[] png(File file) throws Exception {
        // Writes a 2x3 RGB PNG, so the stored width and height are known (2 and 3), and returns
        // its exact bytes for comparison with what the server later serves.
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        return Files.readAllBytes(file.toPath());
    }

    /** Reads contents back one by one (ids come from one sequence) until the one with this title. */
    private static JSONObject contentTitled(String title) {
        // Tries ids 1 to 299 in order and waits for each reply before sending the next; an onError
        // reply just moves on to the next id. Returns null if no content in that range has the
        // title. The one-element arrays let the anonymous callback hand its results to the await
        // lambda and the loop.
        for (int id = 1; id < 300; id++) {
            JSONObject[] got = new JSONObject[1];
            boolean[] done = {false};
            DDContentsRest.getContent(String.valueOf(id), new ObjectRCB<JSONObject>() {
                @Override
                public void onSuccess(JSONObject t) {
                    got[0] = t;
                    done[0] = true;
                }

                @Override
                public void onError(NetCode code) {
                    done[0] = true;
                }
            });
            ContentStandIn.await(() -> done[0]);
            if (got[0] != null && title.equals(got[0].optString("title"))) {
                return got[0];
            }
        }
        return null;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4 KB chunks and stops once read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void filledFormIsUploadedCreatedOnTheServerAndCleared() throws Exception {
        loginAs("1");
        DDPrivateActivity a = open();
        // Every form row must have been laid out with a positive height, so a collapsed or hidden
        // row fails here.
        ViewGroup rows = find(a.getWindow().getDecorView(), ViewGroup.class, v -> v.getId() == R.id.ll_form_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(rows.getChildAt(i).getHeight() > 0);
        }
        // The nanoTime suffix makes the title unique, so contentTitled finds this run's content
        // and not one created by another test.
        String title = "张三 " + System.nanoTime();
        titleInput(a).setText(title);

        // 留言 is an alert row: its text comes from the dialog's input
        clickable(find(a.getWindow().getDecorView(), TextView.class, t -> "留言".contentEquals(t.getText()))).performClick();
        // The alert row opens a MaterialDialog whose custom view is an EditText; the positive
        // button copies the typed text into the row.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView()).setText("周末参加");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TextView message = find(a.getWindow().getDecorView(), TextView.class, t -> "周末参加".contentEquals(t.getText()));
        assertNotNull(message);

        File file = File.createTempFile("photo", ".png");
        byte[] bytes = png(file);
        pickImage(a, file);

        // Submitting uploads the image and creates the content. The test waits until the activity
        // is finishing, then the toast and the emptied inputs confirm that the form was reset.
        submitButton(a).performClick();
        ContentStandIn.await(a::isFinishing);
        assertEquals("数据提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", titleInput(a).getText().toString());
        assertEquals("", message.getText().toString());

        // The created content must hold the alert text as content, the logged-in member id, model
        // "news", and an indexpic with the PNG's 2x3 size.
        JSONObject content = contentTitled(title);
        assertNotNull(content);
        assertEquals("周末参加", content.getString("content"));
        assertEquals("1", content.getString("member_id"));
        assertEquals("news", content.getString("model"));
        JSONObject pic = content.getJSONObject("indexpic");
        assertEquals(2, pic.getInt("width"));
        assertEquals(3, pic.getInt("height"));
        // The indexpic JSON is turned into a DDImage, whose toString gives the URL to fetch; the
        // served bytes must match the written file byte for byte.
        assertArrayEquals(bytes, read(new Gson().fromJson(pic.toString(), DDImage.class).toString()));
    }

    @Test
    public void requiredFieldEmptyShowsItsTitleAndSendsNothing() {
        loginAs("1");
        DDPrivateActivity a = open();
        // Only the title is filled, so the empty photo field blocks the submit: a toast names it,
        // no dialog opens and the page stays.
        titleInput(a).setText("李四");
        submitButton(a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("照片不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void notLoggedInGoesToLogin() {
        loginAs(null);
        DDPrivateActivity a = open();
        // With an empty member stored, submit starts DDPrivateActivity with type "login" instead
        // of sending anything.
        submitButton(a).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(DDPrivateActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
    }

    @Test
    public void serversRefusalIsShownAndThePageStays() throws Exception {
        loginAs("99"); // a member the server does not know (a stale login)
        DDPrivateActivity a = open();
        titleInput(a).setText("王五");
        File file = File.createTempFile("photo", ".png");
        png(file);
        pickImage(a, file);
        submitButton(a).performClick();
        // Waits for the server's refusal toast. By then any dialog shown during the submit must be
        // hidden again, the page must still be open and the typed title must be kept.
        ContentStandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals("王五", titleInput(a).getText().toString());
    }

    @Test
    public void newPageRowsEditInTheirWindows() throws Exception {
        // No module extra is given; the activity only hosts the rows added to its content frame.
        DDPrivateActivity a = Robolectric.buildActivity(DDPrivateActivity.class).setup().get();
        // Two rows are built from an inline config with input_mode new_page: one multi-line text
        // input (key brief) and one image input (key cover). Tapping a row must show its input's
        // popup window, which is read from the input by field name.
        DDStyleConfig form = DDComponentController.parseStyleConfig("item_form", new JsonObject(), new JsonParser().parse(
                "{'row_t':{'view':'widget_form_row','text_title':'简介','widget':'in_t','input_mode':'new_page'},"
                        + "'in_t':{'view':'widget_input_text_multi','key':'brief','text_lines_num':3},"
                        + "'row_i':{'view':'widget_form_row','text_title':'封面','widget':'in_i','input_mode':'new_page'},"
                        + "'in_i':{'view':'widget_input_image','key':'cover'}}").getAsJsonObject());
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        for (String row : new String[]{"row_t", "row_i"}) {
            DDComponentWidgetContainer r = (DDComponentWidgetContainer) DDComponentController.getComponentWidget(a, form, row);
            content.addView(r.getView());
            r.getView().performClick();
            DDComponentWidgetInput input = (DDComponentWidgetInput) r.getChildMap().get(row.equals("row_t") ? "in_t" : "in_i");
            PopupWindow window = ReflectionHelpers.getField(input, row.equals("row_t") ? "mInputTextWindow" : "mInputImageWindow");
            assertTrue(window.isShowing());
            String expected;
            if (row.equals("row_t")) {
                find(window.getContentView(), DDEditText.class, e -> true).setText(expected = "一段简介");
            } else {
                // In the image window this label starts the same selector flow that pickImage
                // uses, and pick then completes it.
                find(window.getContentView(), TextView.class, t -> "选择".contentEquals(t.getText())).performClick();
                File file = File.createTempFile("cover", ".png");
                png(file);
                pick(a, file);
                expected = file.getPath();
            }
            // After the finish label is tapped, the window must close and the input's value must
            // be the typed text or the picked file's path.
            find(window.getContentView(), TextView.class, t -> "完成".contentEquals(t.getText())).performClick();
            assertFalse(window.isShowing());
            assertEquals(expected, input.getValue());
        }
    }
}
