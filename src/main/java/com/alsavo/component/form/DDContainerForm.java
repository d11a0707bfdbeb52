/*
 * Fragment that hosts a single form. It resolves the module's component config, takes the form
 * config from it, builds a DDComponentForm and places the form's view in ll_form_container with a
 * bottom margin taken from the module. If either config cannot be resolved, getContentView throws
 * instead of showing an empty screen.
 */
package com.alsavo.component.form;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.baseui.base.DDBaseModuleFragment;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.validator.DDComponentValidator;

@DDComponentValidator(name = "container_form")
public class DDContainerForm extends DDBaseModuleFragment {
    private final String SUBMIT_NAV = "nav";
    @InjectByName
    protected LinearLayout ll_form_container;

    private DDComponentConfig componentConfig;
    private DDComponentConfig formConfig;


    private final int RIGHT_NAV_BTN_ID = 1;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = DDUIApplication.getView(mContext, R.layout.dd_container_form);
        Injection.init(this, view);
        componentConfig = DDComponentController.getComponentConfig(mContext, module);
        if (componentConfig == null) {
            // A missing component config aborts view creation with a RuntimeException.
            throw new RuntimeException("组件配置解析异常");
        }
        formConfig = componentConfig.getCmpFormConfig();
        if (formConfig == null) {
            throw new RuntimeException("表单配置解析异常");
        }
        DDComponentForm mComponentForm = DDComponentController.getComponent(mActivity, formConfig);
        // If the form or its view is missing, the layout is still returned with an empty
        // container.
        if (mComponentForm != null && mComponentForm.holder != null) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The bottom margin comes from module.uiPaddingBottom, converted through
            // DDScreenUtils.to320.
            llp.bottomMargin = DDScreenUtils.to320(module.uiPaddingBottom);
            ll_form_container.addView(mComponentForm.holder, llp);
        }
        return view;
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
    }

    @Override
    protected boolean isShowSearch() {
        // The search entry is always hidden for form screens.
        return false;
    }

    private void setFormData(DDComponentBean item) {

    }

}
