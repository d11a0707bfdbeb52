/*
 * Opens app screens and builds container fragments by name. Most goTo methods put their arguments
 * into an Intent as extras and pass it to goToPrivateActivity, which retargets the Intent at
 * DDPrivateActivity with the container name under EXTRA_TYPE; start then adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Fragment creation goes through
 * getContainer, which hands the name to DDComponentController. Browser links and the launcher
 * screen bypass DDPrivateActivity.
 */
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
import android.net.Uri;

/**
 * 页面跳转控制：按名称打开容器（没有对应容器时显示空白页）
 */
public class DDController {
    /**
     * Container names used by the fixed entry points; other names appear as string literals in the
     * goTo methods.
     */
    public static final String TYPE_SETTING = "setting";
    public static final String TYPE_USER_CENTER = "usercenter";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_IMAGE_PICKER = "imagepicker";

    /**
     * 模块的容器，按容器类型创建；未配置时返回null
     */
    public static Fragment getModuleFragment(Context mContext, DDModule module, DDComponentConfig componentCfg) {
        // Without a component config there is no container type to look up, so no fragment is
        // built.
        if (componentCfg == null) {
            return null;
        }
        // container_type picks the fragment; the module travels with it as the serializable
        // argument "module", set only when a fragment was found.
        Fragment fragment = getContainer(mContext, componentCfg.container_type);
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("module", module);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static Fragment getSettingFragment() {
        // Passes a null context to getContainer; when no setting container exists an empty
        // Fragment is returned, so this method never returns null.
        Fragment fragment = getContainer(null, TYPE_SETTING);
        return fragment == null ? new Fragment() : fragment;
    }

    /**
     * 在新页面中打开名为 type 的容器，intent 的参数交给容器
     */
    public static void goToPrivateActivity(Context context, Intent intent, String type) {
        // The given Intent is changed in place and then started, so extras already put on it reach
        // the container.
        start(context, privateIntent(context, intent, type));
    }

    private static Intent privateIntent(Context context, Intent intent, String type) {
        // setClass replaces any component the Intent already named, so every call lands on
        // DDPrivateActivity.
        intent.setClass(context, DDPrivateActivity.class);
        intent.putExtra(DDPrivateActivity.EXTRA_TYPE, type);
        return intent;
    }

    /**
     * 不是从Activity打开时在新任务中打开
     */
    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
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
        // maxCount is passed as the extra max_count for the picker container to read.
        intent.putExtra("max_count", maxCount);
        // Only an Activity can receive a result, so the result request is made there; from any
        // other context the picker opens in a new task and nothing is delivered to requestCode.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(privateIntent(context, intent, TYPE_IMAGE_PICKER), requestCode);
        } else {
            goToPrivateActivity(context, intent, TYPE_IMAGE_PICKER);
        }
    }

    /**
     * 按名称创建容器
     */
    public static Fragment getContainer(Context context, String name) {
        // Delegates entirely to DDComponentController; getSettingFragment calls this with a null
        // context.
        return DDComponentController.getContainer(context, name);
    }

    /**
     * 系统浏览器打开网页
     */
    public static void goToBrowser(Context c, String url) {
        // ACTION_VIEW with the parsed URI lets the system choose the handling app, and start adds
        // the new-task flag for non-Activity contexts.
        start(c, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 重新打开启动页（首页），intent 带参数和 flags
     */
    public static void goToMainActivity(Activity activity, Intent intent, String mainUi) {
        // The launcher Intent supplies only the component; the caller's Intent keeps its own
        // extras and flags, gains mainui, and is started directly without the new-task check.
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.setComponent(launcher.getComponent());
        intent.putExtra("mainui", mainUi);
        activity.startActivity(intent);
    }

    /**
     * Screens opened by name alone start from an empty Intent, so the container gets no extras
     * besides EXTRA_TYPE.
     */
    public static void goToSearch(Context c) {
        goToPrivateActivity(c, new Intent(), "search");
    }

    public static void goToLiteSearch(Context c) {
        goToPrivateActivity(c, new Intent(), "lite_search");
    }

    public static void goToQrScanning(Context c) {
        goToPrivateActivity(c, new Intent(), "qrscan");
    }

    public static void goToVipCenter(Context c) {
        goToPrivateActivity(c, new Intent(), "vipcenter");
    }

    public static void goToPushMsgList(Context c) {
        goToPrivateActivity(c, new Intent(), "push");
    }

    public static void goToMyInfo(Context c) {
        goToPrivateActivity(c, new Intent(), "myinfo");
    }

    public static void goToShoppingCart(Context c) {
        goToPrivateActivity(c, new Intent(), "shopping_cart");
    }

    public static void goToOrderList(Context c) {
        goToPrivateActivity(c, new Intent(), "order_list");
    }

    public static void goToProductChoose(Context c) {
        goToPrivateActivity(c, new Intent(), "product_choose");
    }

    /**
     * From here on, arguments travel as extras whose keys, such as contentId, order_num and
     * content_id, must match what the receiving container reads.
     */
    public static void goToSubmitOrder(Context c, String contentId) {
        goToPrivateActivity(c, new Intent().putExtra("contentId", contentId), "submit_order");
    }

    public static void goToPayOrder(Context c, String amount, String orderNum) {
        goToPrivateActivity(c, new Intent().putExtra("amount", amount).putExtra("order_num", orderNum), "order_pay");
    }

    public static void goToOrderDetail(Context c, String orderNum) {
        goToPrivateActivity(c, new Intent().putExtra("order_num", orderNum), "order_detail");
    }

    /**
     * type is put as an int extra, unlike the string extras elsewhere, so the receiving side must
     * read it with the int getter.
     */
    public static void goToCreateComment(Activity activity, String content_id, int type) {
        goToPrivateActivity(activity, new Intent().putExtra("content_id", content_id).putExtra("type", type), "comment_input");
    }

    public static void goToCommentList(Activity activity, String contentId, String title, String extra) {
        goToPrivateActivity(activity, new Intent().putExtra("content_id", contentId).putExtra("title", title).putExtra("extra", extra), "comment_list");
    }

    /**
     * The member-page entries accept an optional Intent and route through goToMemberPage, which
     * adds member_id before opening the named container.
     */
    public static void goToShoppingCartModule(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "shopping_cart_module");
    }

    public static void goToEbusinessPromocodes(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_promocodes");
    }

    public static void goToEbusinessCoupons(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_coupons");
    }

    public static void goToEbusinessGift(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_gift");
    }

    public static void goToEbusinessToPay(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_topay");
    }

    public static void goToEbusinessToTuan(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_totuan");
    }

    public static void goToEbusinessToSend(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_tosend");
    }

    public static void goToEbusinessSend(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_send");
    }

    public static void goToEbusinessSign(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_sign");
    }

    public static void goToEbusinessOrder(Context context, Intent intent, String memberId) {
        goToMemberPage(context, intent, memberId, "eb_order");
    }

    private static void goToMemberPage(Context context, Intent intent, String memberId, String type) {
        // A null Intent is replaced with a fresh one; a caller-supplied Intent is modified in
        // place, keeps its own extras, and has any existing member_id overwritten.
        intent = intent == null ? new Intent() : intent;
        intent.putExtra("member_id", memberId);
        goToPrivateActivity(context, intent, type);
    }

    /**
     * 打开链接（sms: / tel: / mailto: / 网页），交给系统处理
     */
    public static void switchWindow(Context c, String link) {
        // Every link goes to goToBrowser, so sms:, tel:, mailto: and web links are all resolved by
        // the system through ACTION_VIEW; a link no installed app handles makes startActivity
        // throw ActivityNotFoundException.
        goToBrowser(c, link);
    }
}
