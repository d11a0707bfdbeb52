/*
 * Shows a pop-up window holding a single edit field styled from a
 * DDComponentStyleConfigWidgetInputText. On the complete menu it hands the field's current text to
 * the registered OnEditCompleteListener. By default the field is single line with end ellipsis,
 * and setEditTextMinLines switches it to multi-line with a minimum height. setText can seed the
 * field with a starting value.
 */
package com.alsavo.component.widget.input.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.component.widget.R;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputText;
import com.alsavo.widget.v3.DDEditText;

public class DDInputTextWindow extends DDInputPopWindow {

    @InjectByName
    private DDEditText et_content;

    protected DDComponentStyleConfigWidgetInputText mStyleConfigInputText;

    public DDInputTextWindow(Context context, DDComponentStyleConfigWidgetInputText styleConfigWidgetInputText) {
        super(context, styleConfigWidgetInputText);
        mStyleConfigInputText = styleConfigWidgetInputText;
        View view = inflate(R.layout.dd_view_input_text_window);
        // Injection fills et_content from the layout, so it has to come before setTextStyle, which
        // reads that field.
        Injection.init(this, view);
        setTextStyle(mStyleConfigInputText);
        setContentView(view);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == MENU_COMPLETE) {
            if (mOnEditCompleteListener != null) {
                // Sends the text as a String, so an empty field gives an empty string, not null.
                mOnEditCompleteListener.onEditComplete(et_content.getText().toString());
            }
        }
    }

    /**
     * Applies padding, margin, text size in sp, color, bold and hint from the config. The field
     * starts single line, which setEditTextMinLines can later undo.
     */
    private void setTextStyle(DDComponentStyleConfigWidgetInputText styleConfigWidgetInputText) {
        et_content.setGravity(Gravity.TOP | Gravity.LEFT);
        et_content.setPadding(styleConfigWidgetInputText.padding);
        et_content.setMargin(styleConfigWidgetInputText.margin);
        et_content.setSingleLine();
        et_content.setTextSizeSp(styleConfigWidgetInputText.textSize);
        et_content.setTextColor(styleConfigWidgetInputText.textColor);
        et_content.setBold(styleConfigWidgetInputText.isTextBold);
        et_content.setEllipsizeEnd();
        et_content.setHint(mStyleConfigInputText.textHint);
        et_content.setHintTextColor(styleConfigWidgetInputText.textHintColor);
    }

    public void setText(String text) {
        et_content.setText(text);
    }

    public void setOnEditCompleteListener(OnEditCompleteListener listener) {
        this.mOnEditCompleteListener = listener;
    }

    private OnEditCompleteListener mOnEditCompleteListener;

    public interface OnEditCompleteListener {
        void onEditComplete(String content);
    }

    /**
     * Turning off single line first is what lets the minimum line count take effect. For example,
     * 3 gives a field at least three lines tall.
     */
    public void setEditTextMinLines(int lineCount) {
        et_content.setSingleLine(false);
        et_content.setMinLines(lineCount);
    }

}
