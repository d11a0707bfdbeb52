/*
 * Robolectric tests for the main activity. Each test launches it through the app's launcher
 * intent, drains the main looper, then drives the sliding menu, the module grid, key events or
 * event-bus messages. It checks menu offsets, the shown module fragment and the started
 * activities. Several tests idle the looper for one second after an action so that menu scrolling
 * settles before offsets are read. Tests that change DDConfig or register a component do so before
 * start, so the activity is built with that setup.
 */
package com.alsavo.app.mainui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alsavo.app.mainui2.slidingmenu.lib.SlidingMenu;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.activity.DDPrivateActivity;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.baseui.user.DDCustomerServicesManager;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.component.form.DDContainerForm;
import com.alsavo.customsearch.fragments.DDLiteContainerSingleList;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DDMainActivity2Test {

    /**
     * Runs once before all tests in the class, ahead of any activity launch.
     */
    @BeforeClass
    public static void startContentServer() {
        ContentStandIn.start();
    }

    /**
     * Fails early if the manifest's launcher entry is not DDMainActivity2. setup drives the
     * activity to resumed, and idling the main looper runs its posted work before the caller
     * inspects views.
     */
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
        // Three configured modules are expected, in this order. Each item's model name and its
        // rendered tv_name text must both match.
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

        // The left button toggles the menu; a second of looper time lets the open animation
        // finish.
        activity.moduleLeftClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        // When open, the content is pushed right by exactly the menu width, within half a pixel.
        assertEquals(menu.getMenuWidth(), menu.getContentOffset(), 0.5f);
        // Menu width is three quarters of the SlidingMenu width, rounded. For a 480 px menu,
        // 480*0.75+0.5 = 360.5, cast to 360, with a tolerance of 1.
        assertEquals((int) (menu.getWidth() * 0.75f + 0.5f), menu.getMenuWidth(), 1);

        // A second left click toggles the menu back closed, and the content offset returns to 0.
        activity.moduleLeftClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
        assertEquals(0, menu.getContentOffset(), 0.5f);
    }

    @Test
    public void contentFollowsADragAndSettlesOpen() {
        DDMainActivity2 activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        long t = SystemClock.uptimeMillis();
        // Down at x=10, then two moves to x=150: 140 px of travel in all.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 80, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 150, 100, 0));
        int slop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
        // The content is expected to trail the finger by the touch slop; with a slop of 8 the
        // offset is 132.
        assertEquals(140 - slop, menu.getContentOffset(), 0.5f);
        // Releasing after the drag lets the menu settle fully open.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 150, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        assertEquals(menu.getMenuWidth(), menu.getContentOffset(), 0.5f);

        // 右侧菜单模式：向左拖动露出右侧菜单
        menu.setMode(SlidingMenu.RIGHT);
        // In RIGHT mode a 140 px drag leftwards, from x=300 to x=160, must give the mirrored
        // offset -(140 - slop). On release the secondary menu settles open at minus its own width.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_DOWN, 300, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 2500, MotionEvent.ACTION_MOVE, 230, 100, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 160, 100, 0));
        assertEquals(-(140 - slop), menu.getContentOffset(), 0.5f);
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 3500, MotionEvent.ACTION_UP, 160, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isSecondaryMenuShowing());
        assertEquals(-menu.getSecondaryMenuWidth(), menu.getContentOffset(), 0.5f);
    }

    @Test
    public void keysAndRightButtonFollowTheMenuConfig() {
        DDMainActivity2 activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        // Back while the menu is closed is not consumed (onKeyDown returns false) yet opens the
        // menu; the menu key then closes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(menu.isMenuShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(menu.isMenuShowing());

        // slidingType 0 (left only), uCenterInSetting false: the right button opens the settings
        EventBus.getDefault().post("right");
        // After the string "right" is posted on the default EventBus, the next started intent is
        // read from the activity's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDPrivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DDController.TYPE_SETTING, next.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
    }

    @Test
    public void customerServiceMemberIsFetchedOnceAndCached() {
        DDMainActivity2 activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.mainui2_list_view);
        // Position 2 is the third grid module, "在线客服". The test waits until the customer-service
        // manager holds the fetched member, then checks its id and username.
        grid.performItemClick(null, 2, 2);
        ContentStandIn.await(() -> DDCustomerServicesManager.getInfo() != null);
        assertEquals("5", DDCustomerServicesManager.getInfo().getId());
        assertEquals("service", DDCustomerServicesManager.getInfo().getUsername());
    }

    @Test
    public void aModuleWithoutContainerShowsATip() {
        DDMainActivity2 activity = start();
        // A module whose ui value has no container produces only the "模块未配置" toast.
        DDModule module = new DDModule();
        module.id = "99";
        module.ui = "unknown";
        activity.switchModule(module);
        assertEquals("模块未配置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftRightModeOpensTheSecondaryMenuFromTheRightButton() {
        // Set before start so that the activity is built in LEFT_RIGHT mode.
        DDConfig.menu.slidingType = 1;
        DDMainActivity2 activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        assertEquals(SlidingMenu.LEFT_RIGHT, menu.getMode());
        // In this mode the right button opens the secondary menu, shifting the content left by its
        // width. A second click closes it, which isMenuShowing reports as false.
        activity.moduleRightClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isSecondaryMenuShowing());
        assertEquals(-menu.getSecondaryMenuWidth(), menu.getContentOffset(), 0.5f);
        activity.moduleRightClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
    }

    /**
     * Returns the non-hidden fragment in the mainui2_sild_menu container. If several qualify, the
     * last one in the manager's list wins; if none does, it returns null.
     */
    private static Fragment shownModule(DDMainActivity2 activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.mainui2_sild_menu && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** 子模块容器（本代码没有，测试里注册一个） */
    @DDComponentValidator(name = "submodules_container1")
    public static class SubModules extends Fragment {
    }

    @Test
    public void aSubModuleContainerIsBuiltAgainOnEachReturn() {
        // Registers SubModules and points component config "11" at its validator name before
        // start, so that module 11 gets that container.
        DDComponentController.register(SubModules.class);
        DDConfig.getComponentConfig("11").container_type = "submodules_container1";
        DDMainActivity2 activity = start();
        // The module fragment shown at start; the later identity check shows it is module 10's.
        Fragment form = shownModule(activity);
        activity.switchModule(DDConfig.getModule("11"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = shownModule(activity);
        assertTrue(first instanceof SubModules);
        // Returning to module 10 reuses that same fragment instance.
        activity.switchModule(DDConfig.getModule("10"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form == shownModule(activity));
        // Returning to module 11 builds a new SubModules, and the first one is no longer added to
        // the activity.
        activity.switchModule(DDConfig.getModule("11"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownModule(activity) instanceof SubModules);
        assertTrue(first != shownModule(activity));
        assertFalse(first.isAdded());
    }

    @Test
    public void tappingAModuleShowsItsCachedContainerAndClosesTheMenu() {
        DDMainActivity2 activity = start();
        SlidingMenu menu = activity.getSlidingMenu();
        GridView grid = (GridView) activity.findViewById(R.id.mainui2_list_view);
        // the first ordinary module opened at start
        Fragment form = shownModule(activity);
        // Module 10's container at start is a DDContainerForm.
        assertTrue(form instanceof DDContainerForm);

        // showMenu(false) opens the menu without animation, so the tap starts from an open menu.
        menu.showMenu(false);
        // Position 1 is module 11. Selecting it shows a DDLiteContainerSingleList that carries the
        // module in its "module" argument. It hides the form instead of removing it, and closes
        // the menu.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment list = shownModule(activity);
        assertTrue(list instanceof DDLiteContainerSingleList);
        assertEquals("11", ((DDModule) list.getArguments().getSerializable("module")).id);
        assertFalse(menu.isMenuShowing());
        assertTrue(form.isHidden());

        // the same module again: only the menu closes
        menu.showMenu(false);
        // Selecting the already shown module again only closes the menu; the same fragment
        // instance stays shown.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isMenuShowing());
        assertTrue(list == shownModule(activity));

        // the list page's bar: the left button opens the menu, the right one (slidingType 0, uCenterInSetting false) the settings
        DDActionBar bar = ReflectionHelpers.getField(list, "mActionBar");
        ((ViewGroup) ReflectionHelpers.getField(bar, "actionLayout")).getChildAt(0).performClick();
        // The bar's views are reached by reflection. The first child of actionLayout was clicked
        // just above, and after a second of looper time the menu is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        // Closes the menu instantly, before the first child of menuLayout, the right button, is
        // clicked.
        menu.showContent(false);
        ((ViewGroup) ReflectionHelpers.getField(bar, "menuLayout")).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DDPrivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DDController.TYPE_SETTING, next.getStringExtra(DDPrivateActivity.EXTRA_TYPE));
    }
}
