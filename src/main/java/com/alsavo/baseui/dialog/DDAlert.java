/*
 * Static helpers that build and immediately show Material Dialogs dialogs: an indeterminate
 * progress spinner, a titled dialog that wraps a caller-supplied EditText with confirm and cancel
 * buttons, and a plain list menu. Each helper turns the library's callbacks into one of the small
 * listener interfaces declared here. Every listener may be null, and the event is then ignored.
 * showAlertProgress and showListMenu return the shown dialog so the caller can dismiss it later;
 * showCustomDialog returns nothing, so its dialog is reachable only through the listener
 * arguments.
 */
package com.alsavo.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框：进度、自定义输入、列表菜单
 */
public class DDAlert {

    /**
     * Called with the dialog when the positive (确定) button is pressed.
     */
    public interface OnAlertDialogOkListener {
        void onOK(Dialog dialog);
    }

    /**
     * Called with the dialog when the negative (取消) button is pressed.
     */
    public interface OnAlertDialogCancelListener {
        void onCancel(Dialog dialog);
    }

    /**
     * onClickMenu gets the tapped row's index and text; onCancel is wired to the dialog's cancel
     * event rather than to a button.
     */
    public interface OnAlertMenuSelect {
        void onClickMenu(Dialog dialog, int which, String clickText);

        void onCancel(Dialog dialog);
    }

    /**
     * 显示进度对话框
     */
    public static Dialog showAlertProgress(Context mContext, String text, boolean cancelable) {
        // progress(true, 0) asks for an indeterminate spinner. When cancelable is false the back
        // key cannot close it, so the caller must dismiss the returned dialog.
        return new MaterialDialog.Builder(mContext)
                .content(text)
                .progress(true, 0)
                .cancelable(cancelable)
                .show();
    }

    /**
     * 显示带输入框的对话框
     */
    public static void showCustomDialog(Context context, EditText editText, String title,
                                        final OnAlertDialogCancelListener cancelListener, final OnAlertDialogOkListener okListener) {
        // The EditText becomes the custom view inside a scroll wrapper (second argument true); it
        // must not already have a parent, since an Android view can be attached only once.
        new MaterialDialog.Builder(context)
                .title(title)
                .customView(editText, true)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (okListener != null) {
                            okListener.onOK(dialog);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                })
                .show();
    }

    /**
     * 显示列表菜单
     */
    public static Dialog showListMenu(Context mContext, List<DDAlertMenuItem> menuItems, final OnAlertMenuSelect listener) {
        // The library takes plain CharSequence rows, so only each item's text is copied. Order is
        // kept, so the position passed back indexes menuItems directly; a null menuItems throws
        // here.
        List<CharSequence> items = new ArrayList<CharSequence>();
        for (DDAlertMenuItem item : menuItems) {
            items.add(item.text);
        }
        return new MaterialDialog.Builder(mContext)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (listener != null) {
                            // String.valueOf turns the row's CharSequence into the String that was
                            // taken from the DDAlertMenuItem at that position.
                            listener.onClickMenu(dialog, position, String.valueOf(text));
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            // The cast holds because the library's dialog is a Dialog subclass.
                            listener.onCancel((Dialog) dialog);
                        }
                    }
                })
                .show();
    }
}
