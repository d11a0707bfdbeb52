/*
 * Opens Android's share chooser for a plain-text message, with the title as the subject and a body
 * of the URL alone or brief, a space and the URL. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside one.
 */
package com.alsavo.baseui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享：系统的分享选择
 */
public class DDShareGridMenuView {

    public static void showMenu(Context c, String title, String brief, String url, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(brief) ? url : brief + " " + url);
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(c instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(chooser);
    }
}
