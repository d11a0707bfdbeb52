package com.alsavo.app.mainui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alsavo.app.mainui2.slidingmenu.lib.SlidingMenu;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.commons.config.DDModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DDMainActivity2Test {

    @BeforeClass
    public static void server() {
        // the first module (the form) asks the content server for its model fields
        ContentStandIn.start();
    }

    private DDMainActivity2 start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DDMainActivity2.class.getName(), launch.getComponent().getClassName());
        DDMainActivity2 activity = Robolectric.buildActivity(DDMainActivity2.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsFromItsManifestWithTheConfiguredModulesInTheMenu() {
        DDMainActivity2 activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.mainui2_list_view);
        assertEquals(3, grid.getAdapter().getCount());
        String[] names = {"在线报名", "新闻列表", "在线客服"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((DDModule) grid.getAdapter().getItem(i)).name);
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name);
            assertEquals(names[i], name.getText().toString());
        }
    }

    @Test
    public void menuOpensTogglesAndClosesBehindTheContent() {
        DDMainActivity2 activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        assertFalse(menu.isMenuShowing());

        activity.moduleLeftClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        assertEquals(menu.getMenuWidth(), menu.getContentOffset(), 0.5f);
        assertEquals((int) (menu.getWidth() * 0.75f + 0.5f), menu.getMenuWidth(), 1);

        activity.moduleLeftClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
        assertEquals(0, menu.getContentOffset(), 0.5f);
    }
}
