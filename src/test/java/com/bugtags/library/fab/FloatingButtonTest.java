/*
 * Exercises the SDK's floating button and its menu over the example application, with one
 * bug-report server for the class. The touch helpers dispatch synthetic MotionEvents straight to
 * the button's window view. Checks read the views the SDK added to the window manager after
 * deliverServiceIntents hands the recorded service intents to BugtagsService. The tests cover
 * showing on resume and hiding on pause, dragging clamped to the bounds with docking and a saved
 * position, opening and closing the menu, declared versus granted permissions, and shake mode
 * revealing the button.
 */
package com.bugtags.library.fab;

import static com.bugtags.BugtagsStandIn.deliverServiceIntents;
import static com.bugtags.BugtagsStandIn.floatingButton;
import static com.bugtags.BugtagsStandIn.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bugtags.BugtagsStandIn;
import com.bugtags.example.BugtagsExampleApplication;
import com.bugtags.library.R;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.utils.PermissionUtils;
import com.bugtags.library.utils.PreferenceHelper;
import com.bugtags.stub.BugtagsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** B2: the floating button over the example app: overlay windows, resume/pause, drag within bounds, docking, menu, shake; held permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BugtagsExampleApplication.class)
public class FloatingButtonTest {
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
     * Down time and event time are both now, coordinates are relative to the view, and meta state
     * is 0.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * One move straight to (dx, dy), then release at the same point. One simulated second lets
     * docking and other posted work finish.
     */
    private static void drag(View view, int dx, int dy) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, dx, dy);
        touch(view, MotionEvent.ACTION_UP, dx, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the first FabMenuView among the window views, or null if there is none.
     */
    private static FabMenuView menu() {
        for (View view : windowViews()) {
            if (view instanceof FabMenuView) {
                return (FabMenuView) view;
            }
        }
        return null;
    }

    @Test
    public void buttonShowsOnResumeDragsWithinBoundsDocksAndHidesOnPause() {
        Application app = RuntimeEnvironment.getApplication();
        // Resuming the activity makes the SDK record the service intent that shows the button.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        deliverServiceIntents(app);
        View fab = floatingButton();
        assertEquals(View.VISIBLE, fab.getVisibility());
        // These are the same params object the window manager holds, so x and y reflect each move
        // immediately.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) fab.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        Resources res = app.getResources();
        // Expected positions are computed from the SDK's dimensions and the display width rather
        // than fixed pixels.
        int offset = res.getDimensionPixelOffset(R.dimen.btg_fab_action_offset);
        int size = res.getDimensionPixelSize(R.dimen.btg_fab_action_size);
        int width = res.getDisplayMetrics().widthPixels;

        // dragged past the top left corner: held at the bounds, docked left, position kept
        touch(fab, MotionEvent.ACTION_DOWN, 0, 0);
        // A move of -5000,-5000 is clamped to x = -offset and y = 0: the button may stick out past
        // the left edge by offset, but not above the top.
        touch(fab, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(-offset, params.x);
        assertEquals(0, params.y);
        touch(fab, MotionEvent.ACTION_UP, -5000, -5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A default of 1 differs from -offset for any non-negative offset, so a missing saved
        // position fails the check.
        assertEquals(-offset, PreferenceHelper.getPreferences(app).getInt("x-com.bugtags.library-button_pos_x", 1));

        // released in the right half: docks right, the menu opens leftwards
        drag(fab, width * 3 / 4, 40);
        assertEquals(width - size + offset, params.x);
        assertEquals(40, params.y);
        // A drag of 0,0 is a tap without movement, which opens the menu; expandDir is 1 for this
        // right-docked case.
        drag(fab, 0, 0);
        FabMenuView menu = menu();
        assertTrue(menu.expanded);
        assertEquals(1, menu.expandDir);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Every window view that contains closeTrigger has it clicked.
        for (View view : windowViews()) {
            if (view.findViewById(R.id.closeTrigger) != null) {
                view.findViewById(R.id.closeTrigger).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());

        // Pausing records another service intent, and delivering it sets the button to GONE.
        activity.pause();
        deliverServiceIntents(app);
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void aDeclaredPermissionIsHeldOnlyOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Writing requestedPermissions declares CAMERA for the app. hasPermission stays false
        // until the grant, so declaring alone is not enough.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.CAMERA};
        assertFalse(PermissionUtils.hasPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void shakeModeShowsTheButtonOnAShake() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.sendInvocationEvent(1, true);
        // The service returned by deliverServiceIntents supplies the sensor manager. The
        // accelerometer is added before the activity resumes and the service receives the new
        // intents.
        SensorManager sensors = (SensorManager) deliverServiceIntents(app).getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Robolectric.buildActivity(Activity.class).setup();
        deliverServiceIntents(app);
        // The button exists before the shake but is not visible.
        assertNotEquals(View.VISIBLE, floatingButton().getVisibility());
        // Six readings of 20 on every axis, 50,000,000 ns (50 ms) apart, so they span 250 ms;
        // together they must make the button visible.
        for (int i = 0; i < 6; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 50000000L).setValues(new float[]{20f, 20f, 20f}).build());
        }
        assertEquals(View.VISIBLE, floatingButton().getVisibility());
    }
}
