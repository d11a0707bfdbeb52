package com.alsavo.commons.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsavo.baseui.activity.DDPrivateActivity;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;

/**
 * 页面跳转控制：按名称打开容器（没有对应容器时显示空白页）
 */
public class DDController {
    public static final String TYPE_SETTING = "setting";
    public static final String TYPE_USER_CENTER = "usercenter";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_IMAGE_PICKER = "imagepicker";

    /**
     * 模块的容器，按容器类型创建；未配置时返回null
     */
    public static Fragment getModuleFragment(Context mContext, DDModule module, DDComponentConfig componentCfg) {
        if (componentCfg == null) {
            return null;
        }
        Fragment fragment = getContainer(mContext, componentCfg.container_type);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", module);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static Fragment getSettingFragment() {
        Fragment fragment = getContainer(null, TYPE_SETTING);
        return fragment == null ? new Fragment() : fragment;
    }

    /**
     * 在新页面中打开名为 type 的容器，intent 的参数交给容器
     */
    public static void goToPrivateActivity(Context context, Intent intent, String type) {
        intent.setClass(context, DDPrivateActivity.class);
        intent.putExtra(DDPrivateActivity.EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToSetting(Activity mActivity) {
        goToPrivateActivity(mActivity, new Intent(), TYPE_SETTING);
    }

    public static void goToUserCenter(Activity mActivity) {
        goToPrivateActivity(mActivity, new Intent(), TYPE_USER_CENTER);
    }

    public static void goToLogin(Context mContext) {
        goToPrivateActivity(mContext, new Intent(), TYPE_LOGIN);
    }

    /**
     * 选择图片：选中的本地路径以 "pics"（ArrayList&lt;String&gt;）返回给 requestCode
     */
    public static void goToImagePicker(Context context, int requestCode, int maxCount) {
        Intent intent = new Intent();
        intent.putExtra("max_count", maxCount);
        if (context instanceof Activity) {
            intent.setClass(context, DDPrivateActivity.class);
            intent.putExtra(DDPrivateActivity.EXTRA_TYPE, TYPE_IMAGE_PICKER);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            goToPrivateActivity(context, intent, TYPE_IMAGE_PICKER);
        }
    }

    /**
     * 按名称创建容器
     */
    public static Fragment getContainer(Context context, String name) {
        return DDComponentController.getContainer(context, name);
    }
}
