/*
 * Runs the main screen of a sliding-menu layout. onCreate registers with EventBus and builds the
 * menu: its left pane holds MenuFragment2, and in two-sided mode its right pane holds the settings
 * fragment. switchModule opens a separate activity for community modules, opens customer service
 * through reflection for eb_services, and for any other module swaps the content fragment, reusing
 * cached fragments keyed by module id. Key presses, the DDHomeEvent callbacks and posted
 * "left"/"right" strings all lead to the same menu open and toggle logic. onDestroy undoes the
 * EventBus registration made in onCreate.
 */
package com.alsavo.app.mainui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alsavo.app.mainui2.slidingmenu.lib.SlidingMenu;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.log.MLog;
import com.alsavo.base.reflect.DDReflect;
import com.alsavo.baseui.context.DDSettingSharePreference;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.rest.DDIMRest;
import com.alsavo.baseui.user.DDCustomerServicesManager;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.DDVideoReflectUtils;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.interfaces.DDHomeEvent;
import com.alsavo.commons.v2.bean.DDMemberBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DDMainActivity2 extends BaseSlidingActivity2 implements DDHomeEvent {
	/**
	 * Fragments already added to the content container, keyed by module id; switchFragment shows
	 * the entry for the current id and hides the rest, so a fragment stays attached once added
	 * until replaced.
	 */
	private HashMap<String, Fragment>	mCacheFragments	= new HashMap<String, Fragment>();
	public SlidingMenu					mSlidingMenu;

	/**
	 * Values of DDConfig.menu.slidingType; any other value sets no menu mode here and adds no
	 * right pane.
	 */
	private static final int SLIDING_TYPE_LEFT = 0;
	private static final int SLIDING_TYPE_BOTH = 1;

	/**
	 * Last module switched to in the content area, used to close the menu without switching when
	 * the same module is chosen again.
	 */
	private DDModule mCurrentModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.m2_main_activity);
		// Cached before initSlidingMenu runs so that moduleLeftClick and moduleRightClick can use
		// the field.
		mSlidingMenu = getSlidingMenu();
		initSlidingMenu();
		MLog.log("pic:%0", DDSettingSharePreference.getSp().getHomeBackground());
	}

	// 初始化slidingMenu 并将menuFragment设置给slidingMenu
	public void initSlidingMenu() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// 初始化左侧 slidingmenu
		setBehindContentView(R.layout.m2_menu_frame);
		SlidingMenu menu = getSlidingMenu();

		// 阴影
		int s_color = DDScreenUtils.parseColor("#999999", 0f);
		// The shadow stops scale with shadowAlpha: zero, then two thirds of it, then all of it;
		// with shadowAlpha 0.6 the middle stop gets 0.6 × 0.66 = 0.396.
		int m_color = DDScreenUtils.parseColor("#777777", DDConfig.menu.shadowAlpha * 0.66f);
		int e_color = DDScreenUtils.parseColor("#000000", DDConfig.menu.shadowAlpha);
		int[] colors = { s_color, m_color, e_color };
		GradientDrawable grLeft = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT,
				colors);
		menu.setShadowDrawable(grLeft);

		// 设置滑动模式为全屏滑动
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// 设置滑出距离
		menu.setBehindOffset((int) (DDScreenUtils.WIDTH * (1 - DDConfig.menu.slidingLeftScale)));
		// Each offset is the screen width left uncovered by its menu: a WIDTH of 1080 with a scale
		// of 0.8 gives (int)(1080 × 0.2) = 216.
		menu.setBehindSecondaryOffset((int) (DDScreenUtils.WIDTH * (1 - DDConfig.menu.slidingRightScale)));

		MenuFragment2 menuFragment = new MenuFragment2();
		ft.add(R.id.menu_frame, menuFragment);
		if (DDConfig.menu.slidingType == SLIDING_TYPE_LEFT) {
			menu.setMode(SlidingMenu.LEFT);
		} else if (DDConfig.menu.slidingType == SLIDING_TYPE_BOTH) {
			// 初始化右侧 slidingmenu 当左侧和右侧都显示的时候
			menu.setMode(SlidingMenu.LEFT_RIGHT);
			menu.setSecondaryMenu(R.layout.m2_menu_frame_two);
			// In preview mode the right pane gets its layout but no settings fragment.
			if (!DDUIApplication.isPreview()) {
				Fragment settingFragment = DDController.getSettingFragment();
				ft.add(R.id.menu_frame_two, settingFragment);
			}
			// 阴影
			GradientDrawable grRight = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT,
					colors);
			menu.setSecondaryShadowDrawable(grRight);
		}

		// One transaction adds both menu fragments; commitAllowingStateLoss lets it commit even
		// after state was saved, in which case the change can be lost on restore.
		ft.commitAllowingStateLoss();

		menu.setBehindScrollScale(0.43f);
		menu.setShadowWidth(DDScreenUtils.toDip(15));
		menu.invalidate();
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.66f);
	}

	/**
	 * The customer service class is reached by name through reflection; if the call fails, the
	 * exception is printed and nothing opens.
	 */
	public void goToCustomerService(Context context, String customerServiceId) {
		try {
			DDReflect.on("com.alsavo.app.customer.context.DDCustomerServiceContext").call("enterCustomerService", context, customerServiceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void switchModule(DDModule module) {
		// module.ui must not be null here, since equals is called on it.
		if (module.ui.equals("community")) {
			Intent i = new Intent();
			i.putExtra("module", module);
			DDController.goToPrivateActivity(mActivity, i, "community");
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (module.ui.equals("eb_services")) {
			// A cached customer service member is used directly; otherwise it is fetched, saved
			// for next time and then opened, while an error only logs and a null result does
			// nothing.
			DDMemberBean customerServicesInfo = DDCustomerServicesManager.getInfo();
			if (customerServicesInfo != null) {
				goToCustomerService(mContext, customerServicesInfo.getId());
			} else {
				DDIMRest.getCustomerServicesInfo(new ObjectRCB<DDMemberBean>() {

					@Override
					public void onError(NetCode code) {
						MLog.logE("getCustomerServicesInfo", "onError:" + code.msg);
					}

					@Override
					public void onSuccess(DDMemberBean bean) {
						if (bean != null) {
							DDCustomerServicesManager.saveInfo(bean);
							goToCustomerService(mContext, bean.getId());
						}
					}
				});
			}

		} else {
			// 当前点击的模块和之前的模块是同一个模块的时候不用切换 直接关闭menu
			if (mCurrentModule != null) {
				// Choosing the module already shown only closes the menu.
				if (TextUtils.equals(mCurrentModule.id, module.id)) {
					getSlidingMenu().showContent();
					return;
				}
			}
			// 切换fragment 子模块容器不进行缓存
			DDComponentConfig componentCfg = DDConfig.getComponentConfig(module.id);
			Fragment fragment = null;
			// Submodule containers skip the cache, so a new fragment is built each time and
			// switchFragment removes the old one stored under that id; container_type must not be
			// null when a config exists.
			if (componentCfg != null && componentCfg.container_type.contains("submodules_container")) {
				fragment = null;
			} else {
				fragment = mCacheFragments.get(module.id);
			}
			if (fragment == null) {
				fragment = DDController.getModuleFragment(mContext, module, componentCfg);
			}
			// If no fragment could be built, a toast is shown and mCurrentModule stays unchanged.
			if (fragment == null) {
				DDToast.showToast(mContext, "模块未配置");
				return;
			}
			// A fragment that is already visible returns early, before mCurrentModule is updated
			// and without closing the menu.
			if (fragment.isVisible()) {
				return;
			}
			switchFragment(fragment, module.id);
			// 保存当前切换到的模块
			mCurrentModule = module;
			getSlidingMenu().showContent();
		}
	}

	/**
	 * description :用来切换fragment
	 */
	private void switchFragment(Fragment targetFragment, String moduleId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment cachedFragment = mCacheFragments.get(moduleId);
		// Only a fragment not yet stored under this id is added; the loop below then shows the one
		// for moduleId and hides every other, all in one transaction.
		if (cachedFragment != targetFragment) {
			// 子模块容器每次新建，替换掉之前的
			if (cachedFragment != null) {
				transaction.remove(cachedFragment);
			}
			transaction.add(R.id.mainui2_sild_menu, targetFragment);
			mCacheFragments.put(moduleId, targetFragment);
		}
		Set<String> keytSet = mCacheFragments.keySet();
		Iterator<String> iterator = keytSet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Fragment fragment = mCacheFragments.get(key);
			if (TextUtils.equals(key, moduleId)) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * description : 当点击menu键之后弹出菜单
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			// With the menu open, back falls through to the default handling; otherwise
			// DDVideoReflectUtils.backPress gets the first chance, and if it returns false the
			// menu opens instead of the activity closing.
			if (getSlidingMenu().isMenuShowing()) {
				return super.onKeyDown(keyCode, event);
			} else {
				boolean backPress = DDVideoReflectUtils.backPress(this);
				if (!backPress) {
					showMenu();
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (getSlidingMenu().isMenuShowing()) {
				toggle();
			} else {
				showMenu();
			}
		}
		// Every path except the back press with the menu open returns false, including after the
		// menu key was handled.
		return false;
	}

	@Override
	public void moduleLeftClick() {
		if (mSlidingMenu.isMenuShowing()) {
			toggle();
		} else {
			showMenu();
		}
	}

	@Override
	public void moduleRightClick() {
		if (DDUIApplication.isPreview())
			return;// 通用模块，当进行预览 禁止打开设置页面
		if (mSlidingMenu.isSecondaryMenuShowing()) {
			toggle();
		} else {
			// In left-only mode a right click opens the user center or the settings screen instead
			// of a pane; other slidingType values do nothing.
			if (DDConfig.menu.slidingType == SLIDING_TYPE_BOTH) {
				showSecondaryMenu();
			} else if (DDConfig.menu.slidingType == SLIDING_TYPE_LEFT) {
				if (DDConfig.appConfig.extras.uCenterInSetting) {
					DDController.goToUserCenter(mActivity);
				} else {
					DDController.goToSetting(mActivity);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(String msg) {
		if (msg.equals("left")) {
			moduleLeftClick();
		} else if (msg.equals("right")) {
			moduleRightClick();
		}
	}
}
