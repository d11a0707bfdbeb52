/*
 * Builds one form group: a styled header and a vertical list of row widgets taken from the group's
 * style config. Each row widget is created through DDComponentController, given its config string
 * as id, registered with addChildWidget and added to ll_form_rows. Because rows are registered as
 * children, an enclosing form can reach the inputs inside them through getChildMap. Content data
 * is not used, since setData does nothing.
 */
package com.alsavo.component.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormGroup;
import com.alsavo.ui.component.DDComponentWidget;
import com.alsavo.ui.component.DDComponentWidgetContainer;
import com.alsavo.widget.v3.DDDividerLayout;
import com.alsavo.widget.v3.DDTextView;

public class DDComponentWidgetFormGroup extends DDComponentWidgetContainer {
    @InjectByName
    private DDTextView tv_header;
    @InjectByName
    private DDDividerLayout divider_header_divider;
    @InjectByName
    private LinearLayout ll_form_rows;
    @InjectByName
    private LinearLayout ll_group_root;


    private DDComponentStyleConfigWidgetFormGroup mStyleConfigFromGroup;

    public DDComponentWidgetFormGroup(Context context, DDComponentStyleConfigWidgetFormGroup styleConfig) {
        super(context, styleConfig);
        setViewStyle(styleConfig);
    }

    @Override
    protected View getViewHolder(DDComponentStyleConfigWidget styleConfig) {
        // Injection binds the header, divider and row layouts by field name, and setViewStyle
        // needs them.
        View view = inflate(R.layout.dd_component_widget_form_group);
        Injection.init(this, view);
        return view;
    }

    @Override
    protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
        super.setViewStyle(styleConfig);
        // The cast assumes the config is a form-group config; a null config passes the cast and is
        // then skipped by the check below.
        mStyleConfigFromGroup = (DDComponentStyleConfigWidgetFormGroup) styleConfig;
        if (styleConfig != null) {
            initHeaderTextView(mStyleConfigFromGroup);
            initRows(mStyleConfigFromGroup);
        }
    }

    @Override
    public void setData(DDContentBean data) {

    }

    /**
     * Copies background, size, colour, alignment, text and padding from the group config onto the
     * header.
     */
    private void initHeaderTextView(DDComponentStyleConfigWidgetFormGroup mStyleConfig) {
        tv_header.setBackground(mStyleConfig.headerBgColor);
        tv_header.setTextSizeSp(mStyleConfig.titleSize);
        tv_header.setTextColor(mStyleConfig.titleColor);
        tv_header.setTextAlign(mStyleConfig.titleAlign);
        tv_header.setText(mStyleConfig.titleText);
        tv_header.setPadding(mStyleConfig.titleMargin);
    }

    private void initRows(DDComponentStyleConfigWidgetFormGroup mStyleConfig) {
        // A group with no rows shows only its header.
        if (mStyleConfig.widgetFormRows == null || mStyleConfig.widgetFormRows.isEmpty()) return;
        for (int i = 0; i< mStyleConfig.widgetFormRows.size(); i++){
            String widgetRow = mStyleConfig.widgetFormRows.get(i);
            DDComponentWidget widget = DDComponentController.getComponentWidget(mContext, mStyleConfig, widgetRow);
            if (widget != null) {
                // The row's config string becomes its id, which later identifies the widget in the
                // form's prepare-failure toast.
                widget.setId(widgetRow);
                // Registering the row as a child lets the form collect the inputs inside it.
                addChildWidget(widget);
                ll_form_rows.addView(widget.getView());
            }
        }
    }

}
