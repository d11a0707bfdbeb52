/*
 * Multi-line variant of the text input widget: it reuses the parent's inline field and editing
 * flows, then fixes a line count on the inline field, the edit page and the alert dialog. The
 * count comes from the multi-line style config, which the style hook casts and stores in
 * mStyleConfig so the later edit methods read the same settings.
 */
package com.alsavo.component.widget.input;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;

import com.alsavo.baseui.dialog.DDAlert;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputText;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputTextMulti;
import com.alsavo.widget.v3.DDEditText;

public class DDComponentWidgetInputTextMulti extends DDComponentWidgetInputText {
    DDComponentStyleConfigWidgetInputTextMulti mStyleConfig;

    public DDComponentWidgetInputTextMulti(Context context, DDComponentStyleConfigWidgetInputTextMulti styleConfig) {
        super(context, styleConfig);
        this.mStyleConfig = styleConfig;
    }

    @Override
    protected void setEditTextStyle(DDComponentStyleConfigWidgetInputText mStyleConfigInputText) {
        super.setEditTextStyle(mStyleConfigInputText);
        // The cast means this widget must be given a multi-line config; any other text config
        // throws ClassCastException here.
        mStyleConfig = ((DDComponentStyleConfigWidgetInputTextMulti) mStyleConfigInputText);
        et_widget_edit_text.setSingleLine(false);
        // A count of 0 or below falls back to 3, e.g. 0 gives 3 lines and 5 gives 5; equal min and
        // max lines then fix the field's height.
        int textLinesNum = mStyleConfig.textLinesNum > 0 ? mStyleConfig.textLinesNum : 3;
        tv_widget_eidt_text.setTextLine(textLinesNum);
        et_widget_edit_text.setMinLines(textLinesNum);
        et_widget_edit_text.setMaxLines(textLinesNum);
    }

    @Override
    protected void setTextStyle(DDComponentStyleConfigWidgetInputText mStyleConfig) {
        super.setTextStyle(mStyleConfig);
    }

    @Override
    public void openEditPage(String title) {
        super.openEditPage(title);

        // Only a non-zero count is passed on, and the fallback of 3 is not applied to the edit
        // page.
        if (mStyleConfig.textLinesNum != 0) {
            mInputTextWindow.setEditTextMinLines(mStyleConfig.textLinesNum);
        }
    }

    @Override
    public void showAlert(String title) {
        DDAlert dialog = new DDAlert();
        final DDEditText editText = new DDEditText(mContext);
        editText.setText(getValue());
        Editable ea = editText.getText();
        // Places the caret after the prefilled text.
        editText.setSelection(ea.length());
        if (mStyleConfig.textLinesNum != 0) {
            editText.setMaxLines(mStyleConfig.textLinesNum);
        }
        DDAlert.showCustomDialog(mContext, editText, title == null ? "" : title,
                new DDAlert.OnAlertDialogCancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }, new DDAlert.OnAlertDialogOkListener() {
                    @Override
                    public void onOK(Dialog dialog) {
                        // Only OK stores the trimmed text, so cancelling leaves the value as it
                        // was.
                        String text = editText.getText().toString().trim();
                        setData(text);
                    }
                });
    }
}
