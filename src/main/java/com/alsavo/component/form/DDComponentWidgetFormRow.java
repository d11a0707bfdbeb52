/*
 * Builds one form row: an optional icon and title on the left and a configured input widget on the
 * right, all styled from a DDComponentStyleConfigWidgetFormRow. getViewHolder inflates the layout
 * and binds the @InjectByName fields, and setViewStyle then uses those bound views. setViewStyle
 * resolves the input widget by id through DDComponentController, adds it as a child and places its
 * view in view_input_root. It then sets up the input mode and registers this row as the widget's
 * validation listener, so a failed check shows a toast.
 */
package com.alsavo.component.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormRow;
import com.alsavo.ui.component.DDComponentWidget;
import com.alsavo.ui.component.DDComponentWidgetContainer;
import com.alsavo.ui.component.DDComponentWidgetInput;
import com.alsavo.widget.v3.DDDividerLayout;
import com.alsavo.widget.v3.DDTextView;

public class DDComponentWidgetFormRow extends DDComponentWidgetContainer implements DDComponentWidgetInput.OnWidgetValidateListener{

    /**
     * Compared against the config's inputMode: "inline" adds no click handling, "alert" opens a
     * dialog on click, and "new_page" opens an edit page on click and shows the enter arrow. Any
     * other non-inline value installs a click listener that does nothing.
     */
    protected static final String INPUT_MODE_IN_LINE = "inline";
    protected static final String INPUT_MODE_ALERT = "alert";
    protected static final String INPUT_MODE_NEW_PAGE = "new_page";
    @InjectByName
    private ViewGroup view_input_root;
    @InjectByName
    private View view_left_text;
    @InjectByName
    private View view_right_input;
    @InjectByName
    private ImageView iv_icon;
    @InjectByName
    private ImageView iv_enter;
    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private DDDividerLayout dividerLayout;

    private DDComponentStyleConfigWidgetFormRow mStyleConfigFormRow;

    private DDComponentWidgetInput mWidgetInput;

    /**
     * setViewStyle reads the injected view fields, so it only works once getViewHolder has
     * inflated and bound them.
     */
    public DDComponentWidgetFormRow(Context context, DDComponentStyleConfigWidgetFormRow styleConfig) {
        super(context, styleConfig);
        setViewStyle(styleConfig);
    }

    @Override
    protected View getViewHolder(DDComponentStyleConfigWidget styleConfig) {
        View view = inflate(R.layout.dd_component_widget_form_row);
        // Binds each annotated field to the view of the same name in the inflated layout; later
        // null checks assume this binding succeeded.
        Injection.init(this, view);
        return view;
    }

    @Override
    protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
        super.setViewStyle(styleConfig);
        // Callers must pass a form-row config, or this cast throws ClassCastException.
        mStyleConfigFormRow = (DDComponentStyleConfigWidgetFormRow) styleConfig;
        // A null or empty icon name hides the icon completely instead of leaving an empty slot.
        if (!TextUtils.isEmpty(mStyleConfigFormRow.icon)) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setBackgroundResource(DDUIApplication.getDrawableResId(mStyleConfigFormRow.icon));
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        if (mStyleConfigFormRow.isTextVisiable) {
            tv_title.setText(mStyleConfigFormRow.textTitle);
            tv_title.setSingleLine();
            if (mStyleConfigFormRow.textColor != null) {
                tv_title.setTextColor(mStyleConfigFormRow.textColor);
            }
            // A textSize of 0 keeps the layout's default size.
            if (mStyleConfigFormRow.textSize != 0) {
                tv_title.setTextSize(mStyleConfigFormRow.textSize);
            }
        } else {
            tv_title.setVisibility(View.GONE);
        }
        dividerLayout.setDividerBackgroundColor(mStyleConfigFormRow.dividerColor);
        dividerLayout.setSizePx(ViewGroup.LayoutParams.MATCH_PARENT, mStyleConfigFormRow.dividerHeight);
        dividerLayout.setMargins(mStyleConfigFormRow.dividerMargin);
        if (mStyleConfigFormRow.textPadding != null) {
            tv_title.setPadding(mStyleConfigFormRow.textPadding);
        }
        if (!TextUtils.isEmpty(mStyleConfigFormRow.widget)) {
            String widgetId = mStyleConfigFormRow.widget;
            // The lookup can return null, for example for an unknown id; mWidgetInput then stays
            // null and the row has no input.
            DDComponentWidget widget = DDComponentController.getComponentWidget(mContext, mStyleConfig, widgetId);

            if (widget != null) {
                widget.setId(widgetId);
                addChildWidget(widget);
                // The configured widget must implement DDComponentWidgetInput, or this cast
                // throws.
                mWidgetInput = (DDComponentWidgetInput) widget;
                // Runs after the title setup above, since it checks the title's visibility.
                initWidgetWidth(mWidgetInput, mStyleConfigFormRow);
                view_input_root.addView(widget.getView());
            }
        }
        // a row without a configured input widget has nothing to wire up
        if (mWidgetInput != null) {
            initInputMode(mWidgetInput, mStyleConfigFormRow);
            mWidgetInput.setOnWidgetValidateListener(this);
        }

    }

    /**
     * With a visible title, both columns get weights from the config. With a hidden title, the
     * left column is removed and the right column's weight is set to 0.
     */
    private void initWidgetWidth(DDComponentWidgetInput widget, final DDComponentStyleConfigWidgetFormRow mStyleConfig) {
        if (tv_title.getVisibility() == View.VISIBLE || tv_title.getVisibility() == View.VISIBLE) {

            LinearLayout.LayoutParams textLps = (LinearLayout.LayoutParams) view_left_text.getLayoutParams();
            textLps.weight = mStyleConfig.widgetWeight;
            LinearLayout.LayoutParams widgetLps = (LinearLayout.LayoutParams) view_right_input.getLayoutParams();
            widgetLps.weight = mStyleConfig.textWeight;
        } else {
            view_left_text.setVisibility(View.GONE);
            LinearLayout.LayoutParams widgetLps = (LinearLayout.LayoutParams) view_right_input.getLayoutParams();
            widgetLps.weight = 0;
        }
    }

    private void initInputMode(final DDComponentWidgetInput widget, final DDComponentStyleConfigWidgetFormRow mStyleConfig) {
        widget.setInputMode(mStyleConfig.inputMode);
        // The arrow is hidden first, so only "new_page" ends up showing it.
        iv_enter.setVisibility(View.GONE);
        if (!TextUtils.equals(mStyleConfig.inputMode, INPUT_MODE_IN_LINE)) {
            if (TextUtils.equals(mStyleConfig.inputMode, INPUT_MODE_NEW_PAGE)) {
                iv_enter.setVisibility(View.VISIBLE);
            }
            // The whole row is the tap target, so a tap anywhere on it opens the alert or the edit
            // page, with the row title as its heading.
            setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (widget != null) {
                        if (TextUtils.equals(mStyleConfig.inputMode, INPUT_MODE_NEW_PAGE)) {
                            widget.openEditPage(mStyleConfig.textTitle);
                        }
                        if (TextUtils.equals(mStyleConfig.inputMode, INPUT_MODE_ALERT)) {
                            widget.showAlert(mStyleConfig.textTitle);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setData(DDContentBean data) {

    }

    /**
     * Called by the input widget through the listener registered in setViewStyle. The toast
     * appends a fixed message to the title, or shows a generic prompt when the title is empty.
     */
    @Override
    public void onValidateFail() {
        if (!TextUtils.isEmpty(mStyleConfigFormRow.textTitle)) {
                DDToast.showToast(mContext, mStyleConfigFormRow.textTitle + "不能为空");
        } else {
            DDToast.showToast(mContext, "请完善必填项");
        }
    }
}
