/*
 * Wraps a single-line text field in a form widget that can be typed into directly or edited
 * through a pop-up window or an alert dialog. A frame holds an edit text and a right-aligned text
 * view showing the same text, and the input mode decides which one is visible. Every edit path
 * ends in setData, which writes the text into both views. A text watcher copies the edit text into
 * the inherited value field, which getValue and inputValidate read.
 */
package com.alsavo.component.widget.input;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.baseui.dialog.DDAlert;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputText;
import com.alsavo.component.widget.input.window.DDInputTextWindow;
import com.alsavo.ui.component.DDComponentWidgetInput;
import com.alsavo.widget.v3.DDEditText;
import com.alsavo.widget.v3.DDTextView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The validator annotation registers this widget under the name widget_input_text.
 */
@DDComponentValidator(name = "widget_input_text", description = "文字输入组件")
public class DDComponentWidgetInputText extends DDComponentWidgetInput {
    /**
     * Editable view, shown only in in-line mode; its text is the source of value through the
     * watcher.
     */
    protected DDEditText et_widget_edit_text;
    /**
     * Read-only mirror of the text, shown in every other mode.
     */
    protected DDTextView tv_widget_eidt_text;
    private DDComponentStyleConfigWidgetInputText mStyleConfigInputText;
    /**
     * Created on the first openEditPage call and reused after that.
     */
    protected DDInputTextWindow mInputTextWindow;
    protected FrameLayout viewRoot;

    public DDComponentWidgetInputText(Context context, DDComponentStyleConfigWidgetInputText styleConfig) {
        super(context, styleConfig);
        // Applies the style after super returns; setViewStyle expects the two child views that
        // getViewHolder creates.
        setViewStyle(styleConfig);
    }

    @Override
    protected View getViewHolder(DDComponentStyleConfigWidget styleConfig) {
        // The text view is stacked on top of the edit text in the same frame, pinned to the right
        // by gravity; the edit text keeps default layout params.
        viewRoot = new FrameLayout(mContext);
        et_widget_edit_text = new DDEditText(mContext);
        tv_widget_eidt_text = new DDTextView(mContext);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.RIGHT;
        tv_widget_eidt_text.setLayoutParams(lps);
        viewRoot.addView(et_widget_edit_text);
        viewRoot.addView(tv_widget_eidt_text);
        return viewRoot;
    }

    @Override
    protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
        super.setViewStyle(styleConfig);
        // Cast fails if a style config of another type arrives here; the cast copy is kept for
        // clear and openEditPage.
        mStyleConfigInputText = (DDComponentStyleConfigWidgetInputText) styleConfig;
        setEditTextStyle(mStyleConfigInputText);
        setTextStyle(mStyleConfigInputText);
        setEditTextAction();
    }

    @Override
    public void setInputMode(String inputMode) {
        super.setInputMode(inputMode);
        if (TextUtils.equals(inputMode, INPUT_MODE_IN_LINE)) {
            et_widget_edit_text.setVisibility(View.VISIBLE);
            tv_widget_eidt_text.setVisibility(View.GONE);
        } else {
            tv_widget_eidt_text.setVisibility(View.VISIBLE);
            // Out of in-line mode the root background is also cleared, so only the read-only text
            // shows.
            wrv_widget_root.setBackground(null);
            et_widget_edit_text.setVisibility(View.GONE);
        }
    }

    protected void setEditTextStyle(DDComponentStyleConfigWidgetInputText mStyleConfigInputText) {
        // Clears the platform padding and background so the field blends into the widget row.
        et_widget_edit_text.setGravity(Gravity.LEFT | Gravity.TOP);
        et_widget_edit_text.setPadding(0, 0, 0, 0);
        et_widget_edit_text.setBackgroundDrawable(null);
        et_widget_edit_text.setHint(mStyleConfigInputText.textHint);
        et_widget_edit_text.setSingleLine(true);
    }

    protected void setTextStyle(DDComponentStyleConfigWidgetInputText styleConfig) {
        et_widget_edit_text.setTextSizeSp(styleConfig.textSize);
        et_widget_edit_text.setTextColor(styleConfig.textColor);
        et_widget_edit_text.setBold(styleConfig.isTextBold);
        et_widget_edit_text.setEllipsizeEnd();
        et_widget_edit_text.setHintTextColor(styleConfig.textHintColor);
        tv_widget_eidt_text.setTextSizeSp(styleConfig.textSize);
        tv_widget_eidt_text.setTextColor(styleConfig.textColor);
        tv_widget_eidt_text.setBold(styleConfig.isTextBold);
        tv_widget_eidt_text.setEllipsizeEnd();
        tv_widget_eidt_text.setSingleLine();
    }

    private void setEditTextAction() {
        et_widget_edit_text.setFocusableInTouchMode(true);
        et_widget_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every change, including setText calls from setData, so value tracks
                // what the edit text shows.
                value = et_widget_edit_text.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void openEditPage(String title) {
        // The completion listener is attached once, when the window is built, and routes the
        // edited text through setData.
        if (mInputTextWindow == null) {
            mInputTextWindow = new DDInputTextWindow(mContext, mStyleConfigInputText);
            mInputTextWindow.setOnEditCompleteListener(new DDInputTextWindow.OnEditCompleteListener() {
                @Override
                public void onEditComplete(String text) {
                    setData(text);
                }
            });
        }
        // A null title leaves the title from an earlier call in place.
        if (title != null) {
            mInputTextWindow.setTitle(title);
        }
        // Seeds the window with the current value each time it opens.
        mInputTextWindow.setText(getValue());
        mInputTextWindow.show(et_widget_edit_text);
    }

    @Override
    public void showAlert(String title) {
        new DDAlert();
        // A new editor is made for every alert, so nothing typed in a cancelled dialog carries
        // over.
        final DDEditText editText = new DDEditText(mContext);
        editText.setSingleLine();
        editText.setText(getValue());
        Editable ea = editText.getText();
        // Puts the cursor after the last character of the existing value.
        editText.setSelection(ea.length());
        DDAlert.showCustomDialog(mContext, editText, title, new DDAlert.OnAlertDialogCancelListener() {

            @Override
            public void onCancel(Dialog dialog) {
            }
        }, new DDAlert.OnAlertDialogOkListener() {

            @Override
            public void onOK(Dialog dialog) {
                // Surrounding whitespace is trimmed before the text is stored; cancelling does
                // nothing.
                String text = editText.getText().toString().trim();
                setData(text);
            }
        });
    }

    @Override
    public String getValue() {
        // Never returns null: an unset value reads as an empty string.
        return value != null ? value.toString() : "";
    }

    @Override
    public boolean inputValidate() {
        // With no model field, or a field that is not required, any value passes, including an
        // empty one.
        if (mModelField != null) {
            if (mModelField.required) {
                String value = getValue();
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void clear() {
        // Restores the configured default when the input-text config has one, else empties both
        // views.
        if (mStyleConfigInputText.defaultValue != null) {
            setDefaultValue(mStyleConfig.defaultValue);
        } else {
            setData("");
        }
    }

    @Override
    protected void setData(String data) {
        if (!TextUtils.isEmpty(data)) {
            value = data;
            // Text shaped like a JSON array is shown as its items joined by commas, for example
            // ["a","b"] becomes a,b, and value is set to the joined form.
            if (data.startsWith("[") && data.endsWith("]")) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        builder.append(jsonArray.getString(i));
                        if (i != jsonArray.length() - 1) {
                            builder.append(",");
                        }
                    }
                    et_widget_edit_text.setText(builder.toString());
                    value = builder.toString();
                    tv_widget_eidt_text.setText(builder.toString());
                } catch (JSONException e) {
                    // When parsing fails, the raw text is shown unchanged.
                    e.printStackTrace();
                    et_widget_edit_text.setText(data);
                    tv_widget_eidt_text.setText(data);
                }
            } else {
                et_widget_edit_text.setText(data);
                tv_widget_eidt_text.setText(data);
            }
        } else {
            // Null or empty input blanks both views; the watcher then sets value from the emptied
            // edit text.
            et_widget_edit_text.setText("");
            tv_widget_eidt_text.setText("");
        }
    }

    @Override
    protected void setDefaultValue(Object data) {
        // The default must be a String or null, or this cast throws.
        setData((String) data);
    }

}
