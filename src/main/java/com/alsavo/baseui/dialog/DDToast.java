/*
 * Shows short toasts, either with a given Context or with the application from DDApplication, so
 * callers without an Activity can still show one.
 */
package com.alsavo.baseui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.alsavo.base.context.DDApplication;

public class DDToast {

    public static void showToast(String content) {
        showToast(DDApplication.getApp(), content);
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
