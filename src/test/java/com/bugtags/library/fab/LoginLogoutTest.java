/*
 * Drives login and logout through the floating button's avatar menu against the bug-report server.
 * With no one logged in, showLogoutDialog starts BugtagsActivity with type 300 holding a login
 * form; submit fills the form's first two EditTexts and clicks its third child. A wrong password
 * must leave both the token and the cached login empty, while the right one stores both, finishes
 * the activity and lets the avatar load into the menu. Logging out through the dialog's neutral
 * and then positive buttons clears them again and replaces the avatar drawable.
 */
package com.bugtags.library.fab;

import static com.bugtags.BugtagsStandIn.deliverServiceIntents;
import static com.bugtags.BugtagsStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.rest.LoginApi;
import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.stub.BugtagsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** B5: login from the avatar menu with wrong and right passwords, the avatar taken, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class LoginLogoutTest {
    private static BugtagsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BugtagsStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Depends on the form layout: the content view's first child is a group whose children are
     * email, password and submit, in that order.
     */
    private static void submit(BugtagsActivity login, String password) {
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("tester@bugtags.example");
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(2).performClick();
    }

    /**
     * Clicks a button of the most recent dialog, then idles so that work posted by the click
     * handlers runs.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginTakesTokenAndAvatarAndLogoutEvictsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a login this starts an activity instead of showing a dialog; the start is
        // recorded on the resumed host.
        BugtagsFlowController.getInstance().showLogoutDialog();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(300, intent.getIntExtra("type", 0));
        BugtagsActivity login = Robolectric.buildActivity(BugtagsActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) form.getChildAt(0)).getInputType());

        submit(login, "wrong");
        // Waits for the toast from the failed login; its text must match exactly.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", SdkConfig.getAccessToken());
        assertNull(LoginApi.loadCached());

        submit(login, "tester123");
        // A non-empty token marks success, and the login activity must then be finishing.
        waitFor(() -> SdkConfig.getAccessToken().length() > 0);
        assertTrue(login.isFinishing());
        assertEquals(SdkConfig.getAccessToken(), LoginApi.loadCached().getObject("data").getString("access_token"));
        // Calling onActivityResumed directly makes the controller refresh the button for the host;
        // the service then receives the resulting intents.
        BugtagsFlowController.getInstance().onActivityResumed(host);
        deliverServiceIntents(app);
        CircleImageView avatar = null;
        for (android.view.View view : BugtagsStandIn.windowViews()) {
            if (view instanceof FabMenuView) {
                // Item 1 of the menu is the avatar; if several menus exist, the last one found
                // wins.
                avatar = (CircleImageView) ((FabMenuView) view).getItem(1);
            }
        }
        // An effectively final copy, so the lambda below can capture it.
        CircleImageView shown = avatar;
        // Waits until the avatar holds a bitmap 32 pixels wide, meaning the image has been loaded.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 32);
        Drawable loaded = shown.getDrawable();

        // avatar menu when logged in: 退出登录, then confirm
        BugtagsFlowController.getInstance().showLogoutDialog();
        // When logged in, the neutral button is the logout choice and the positive button confirms
        // it.
        click(AlertDialog.BUTTON_NEUTRAL);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", SdkConfig.getAccessToken());
        assertNull(LoginApi.loadCached());
        deliverServiceIntents(app);
        // After logout and delivery, the avatar must show a different drawable object.
        assertNotSame(loaded, shown.getDrawable());
    }
}
