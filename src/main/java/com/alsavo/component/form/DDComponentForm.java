/*
 * Builds a data-entry form from its style config and posts the entered values to the content
 * service. Each configured group becomes a widget added to ll_form_content, and the input widgets
 * found by recursing through containers are kept in widgetInputs. The constructor then asks for
 * the model's field definitions and matches them to those inputs by key. On submit, a logged-in
 * member is required and every input must validate. The inputs are then prepared one at a time
 * through widgetQueue before their key/value pairs are sent as one JSONObject. A single progress
 * dialog is reused across all these steps.
 */
package com.alsavo.component.form;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alsavo.base.http.v2.res.ArrayRCB;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.base.DDBaseMainActivity;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.dialog.DDAlert;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.rest.DDModelRest;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.callback.WidgetEvent;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.interfaces.DDHomeEvent;
import com.alsavo.commons.v3.attribute.DDArray;
import com.alsavo.commons.v3.bean.DDModelField;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.exception.DDException;
import com.alsavo.commons.v3.style.DDComponentStyleConfig;
import com.alsavo.commons.v3.utils.DDBackgroundUtil;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.component.form.style.DDComponentStyleConfigForm;
import com.alsavo.ui.component.DDComponentItem;
import com.alsavo.ui.component.DDComponentWidget;
import com.alsavo.ui.component.DDComponentWidgetContainer;
import com.alsavo.ui.component.DDComponentWidgetInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

@DDComponentValidator(name = "item_form")
public class DDComponentForm extends DDComponentItem implements WidgetEvent {
    @InjectByName
    private Button btn_submit;
    @InjectByName
    private LinearLayout ll_form_content;

    private List<DDModelField> modelFields;
    /**
     * Top-level widgets built from widgetFormGroups, in config order.
     */
    private List<DDComponentWidget> widgetGroups;
    /**
     * Leaf input widgets flattened out of all groups; this order drives validation, preparation
     * and the JSON built on submit.
     */
    private List<DDComponentWidgetInput> widgetInputs;
    /**
     * Work queue for preparation, refilled from widgetInputs on each submit and drained by
     * prepareAsync.
     */
    private BlockingQueue<DDComponentWidgetInput> widgetQueue;

    private DDComponentStyleConfigForm mFormStyleConfig;
    /**
     * Created lazily by the first showProgress call and then reused; hideProgress only dismisses
     * it.
     */
    private Dialog mProgressDialog;

    public DDComponentForm(Context context, DDComponentStyleConfigForm styleConfig) {
        super(context, styleConfig);
        // Assigned before setViewStyle runs below, because the override reads mFormStyleConfig
        // rather than its argument.
        mFormStyleConfig = styleConfig;
        widgetGroups = new ArrayList<>();
        widgetInputs = new ArrayList<>();
        // The lists must exist before setViewStyle, since initFormGroupList clears and fills them.
        widgetQueue = new LinkedBlockingDeque<>();

        setViewStyle(styleConfig);
        // Called after the form is built, so that when the field list arrives widgetInputs already
        // holds the inputs to match.
        getModelFields();
    }

    @Override
    protected void setViewStyle(DDComponentStyleConfig styleConfig) {
        super.setViewStyle(styleConfig);
        initFormGroupList(mFormStyleConfig.widgetFormGroups);

        // When the submit button is hidden, nothing in this class calls submit(), because the
        // click listener set here is its only caller.
        if (mFormStyleConfig.isSubmitBottom()) {
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setText(mFormStyleConfig.submitButtonTitle);
            // Builds a background from the configured normal and pressed values.
            Drawable drawable = DDBackgroundUtil.getBackgroundDrawable(mFormStyleConfig.submitButtonBackgroundNor, mFormStyleConfig.submitButtonBackgroundPre, 8F);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            btn_submit.setBackground(drawable);
        } else {
            btn_submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getViewHolder(DDComponentStyleConfig styleConfig) {
        // Injection fills btn_submit and ll_form_content by matching field names to views in this
        // layout; setViewStyle relies on both being set.
        View rootView = DDUIApplication.getView(mContext, R.layout.dd_component_form);
        Injection.init(this, rootView);
        return rootView;
    }

    @Override
    public void onEvent(DDComponentWidget widget) {

    }


    /**
     * group ---> rows ---> left text / right widget
     *              |
     *              |\
     *              \ \
     *               \ \
     *               |  \
     *         input  input
     */
    private void initFormGroupList(DDArray widgetFormGroups) {
        // Both lists are reset so that a rebuild does not keep widgets from an earlier config.
        widgetGroups.clear();
        widgetInputs.clear();
        if (widgetFormGroups == null || widgetFormGroups.isEmpty()) return;

        for (int i = 0; i< widgetFormGroups.size(); i++){
            String widgetGroup = widgetFormGroups.get(i);
            // Each entry is a widget identifier resolved by the controller; a null result is
            // skipped, so an unresolvable entry drops out of the form silently.
            DDComponentWidget widget = DDComponentController.getComponentWidget(mContext, mFormStyleConfig, widgetGroup);
            if (widget != null) {
                widgetGroups.add(widget);
                addWidgetInput(widget);
                widget.setEvent(this);
                ll_form_content.addView(widget.getView());
            }
        }

    }

    /**
     * Depth-first walk: containers contribute their children recursively, inputs are collected,
     * and any other widget type is ignored. Child order follows the iteration order of the map
     * returned by getChildMap.
     */
    private void addWidgetInput(DDComponentWidget widget) {
        if (widget instanceof DDComponentWidgetContainer) {
            DDComponentWidgetContainer widgetContainer = (DDComponentWidgetContainer) widget;
            Map<String, DDComponentWidget> children = widgetContainer.getChildMap();
            for (String key : children.keySet()) {
                addWidgetInput(children.get(key));
            }
        } else if (widget instanceof DDComponentWidgetInput) {
            widgetInputs.add((DDComponentWidgetInput) widget);
        }
    }

    public void getModelFields() {
        // With no model configured, no request is made and the inputs never receive a model field.
        if (mFormStyleConfig == null || TextUtils.isEmpty(mFormStyleConfig.model)) return;
        DDModelRest.getModelFields(mFormStyleConfig.model, new ArrayRCB<DDModelField>() {
            @Override
            public void onSuccess(ArrayList<DDModelField> t) {
                modelFields = t;
                setModelField(t);
            }

            @Override
            public void onError(NetCode netCode) {
                // A failed fetch is only logged, so the form stays usable without field
                // definitions.
                if (netCode != null && !TextUtils.isEmpty(netCode.msg)) {
                    DDLog.e(netCode.msg);
                }
            }
        });
    }

    private void setModelField(List<DDModelField> modelFields) {
        // Does nothing if either side is empty, for example when the fetch returns before any
        // inputs exist.
        if (modelFields == null || modelFields.isEmpty() || widgetInputs == null || widgetInputs.isEmpty())
            return;
        for (DDComponentWidgetInput widget : widgetInputs) {
            for (DDModelField field : modelFields) {
                // For each input, the first field with an equal key is applied and the search
                // stops. For example, an input keyed "phone" takes the first field whose key is
                // "phone", and inputs without a match are left untouched.
                if (TextUtils.equals(widget.getKey(), field.key)) {
                    widget.setModelField(field);
                    break;
                }
            }
        }
    }

    private void clear() {
        if (widgetInputs == null || widgetInputs.isEmpty()) return;
        for (DDComponentWidgetInput widget : widgetInputs) {
            widget.clear();
        }
    }

    /**
     * login check
     * input validate          ---->  validate  ---->  prepare
     *                            |
     *                            |      ---->   fail  ---->  return
     */
    private void submit() {
        // A member who is not logged in is sent to login, and nothing is validated or submitted.
        if (!DDMemberManager.isLogin()) {
            DDController.goToLogin(mContext);
        } else {
            if (widgetInputs == null || widgetInputs.isEmpty()) return;
            // Checking stops at the first input that fails, so inputs after it are not validated
            // on this attempt.
            for (DDComponentWidgetInput widget : widgetInputs) {
                //需要更多验证可以扩展验证接口--比如电话，邮箱等，或者选择框里面判断数量
                if (!widget.validate()) {
                    return; //验证失败自己会显示提示，当前类不提示
                }
            }
            // Clearing first means a repeated submit, or one after a failed preparation, always
            // starts again from the first input.
            widgetQueue.clear();
            widgetQueue.addAll(widgetInputs);
            showProgress("正在准备提交数据...");
            prepareAsync(widgetQueue);
        }
    }

    /**
     * 异步准备好相关数据
     */
    private void prepareAsync(final Queue<DDComponentWidgetInput> queue) {
        // Works through the queue by callback rather than a loop: each widget's onWidgetPrepared
        // polls the next one. With inputs A, B and C, A is prepared, its callback starts B, then
        // C, and the empty queue leads to onSubmit. A failure or cancel hides the dialog and ends
        // the chain with the remaining widgets left in the queue.
        if (queue.isEmpty()) {
            onSubmit();
        } else {
            DDComponentWidgetInput widget = queue.poll();
            widget.prepareAsync(new DDComponentWidgetInput.OnWidgetPreparedListener() {
                @Override
                public void onWidgetPrepared(DDComponentWidgetInput widgetInput) {
                    prepareAsync(queue);
                }

                @Override
                public void onPreparedStart(DDComponentWidgetInput widgetInput, String msg) {
                    showProgress(msg);
                }

                @Override
                public void onPreparedFail(DDComponentWidgetInput widgetInput, DDException e) {
                    hideProgress();
                    // The id shown is the one a group set on its row widget, which is the row's
                    // config string.
                    DDToast.showToast("widget id [" + widgetInput.getId() + "] prepared fail\n" + e.getMessage());
                }

                @Override
                public void onCancel(DDComponentWidgetInput widgetInput) {
                    hideProgress();
                }
            });
        }
    }

    private void onSubmit() {
        // Switches the shared dialog to the submitting message, since it is still showing from
        // preparation.
        showProgress("正在提交数据...");
        if (widgetInputs == null || widgetInputs.isEmpty()) return;
        JSONObject data = new JSONObject();
        for (DDComponentWidgetInput widget : widgetInputs) {
            try {
                // A JSONException for one input is printed and that key is left out, while the
                // other values are still sent.
                data.put(widget.getKey(), widget.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DDContentsRest.create(mFormStyleConfig.model, "", data, new ObjectRCB<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideProgress();
                DDToast.showToast("数据提交成功");
                clear();
                // After success the screen is left only if the context is a running Activity. A
                // home activity that is both a DDBaseMainActivity and a DDHomeEvent gets
                // moduleLeftClick instead of being finished.
                if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    if (mContext instanceof DDBaseMainActivity && mContext instanceof DDHomeEvent) {
                        ((DDHomeEvent) mContext).moduleLeftClick();
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }

            @Override
            public void onError(NetCode code) {
                hideProgress();
                DDToast.showToast(code.msg);
            }
        });
    }

    private void showProgress(String text) {
        // The first call creates and shows the dialog, and later calls re-show it and replace its
        // text. A MaterialDialog takes the text through setContent, and any other dialog through
        // its standard message TextView if one exists.
        if (mProgressDialog == null) {
            mProgressDialog = DDAlert.showAlertProgress(mContext, text, false);
        } else {
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
            if (mProgressDialog instanceof MaterialDialog) {
                ((MaterialDialog) mProgressDialog).setContent(text);
            } else {
                TextView tv_msg = (TextView) mProgressDialog.findViewById(android.R.id.message);
                if (tv_msg != null) tv_msg.setText(text);
            }
        }
    }

    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
