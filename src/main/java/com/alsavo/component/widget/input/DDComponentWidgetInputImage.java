/*
 * A form input widget that lets the user pick an image, shows it, and uploads a picked image in
 * prepareAsync. getViewHolder inflates the layout and binds the image view by name, and
 * setViewStyle sizes that view and shows a hint drawable while no value is set. A click opens
 * ImageSelectorActivity, whose result reaches setData through a shared callback registry. The
 * value field is shared state: it holds a path string until upload and a JSONObject afterwards,
 * and that type decides what prepareAsync does.
 */
package com.alsavo.component.widget.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.rest.DDUploadRest;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.v3.exception.DDException;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.component.widget.R;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputImage;
import com.alsavo.component.widget.input.ui.ImageSelectorActivity;
import com.alsavo.component.widget.input.ui.ImageSelectorCallback;
import com.alsavo.component.widget.input.window.DDInputImageWindow;
import com.alsavo.convert.DDScaleType;
import com.alsavo.ui.component.DDComponentWidgetInput;
import com.alsavo.widget.v3.DDImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DDComponentValidator(name = "widget_input_image", description = "图片上传组件")
public class DDComponentWidgetInputImage extends DDComponentWidgetInput implements View.OnClickListener {
    @InjectByName
    private DDImageView iv_input_image_widget;
    private int picWidth, picHeight;
    private DDInputImageWindow mInputImageWindow;
    private DDComponentStyleConfigWidgetInputImage mStyleConfigInputImage;

    public DDComponentWidgetInputImage(Context context, DDComponentStyleConfigWidgetInputImage styleConfig) {
        super(context, styleConfig);
        setViewStyle(styleConfig);
    }

    @Override
    protected View getViewHolder(DDComponentStyleConfigWidget styleConfig) {
        View view = inflate(R.layout.dd_component_widget_input_image);
        // Binds iv_input_image_widget from the inflated view by its name; setViewStyle skips all
        // image setup while it is still null.
        Injection.init(this, view);
        return view;
    }

    @Override
    protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
        super.setViewStyle(styleConfig);
        if (styleConfig instanceof DDComponentStyleConfigWidgetInputImage) {
            mStyleConfigInputImage = (DDComponentStyleConfigWidgetInputImage) styleConfig;
            if (iv_input_image_widget != null) {
                picWidth = DDScreenUtils.to320(mStyleConfigInputImage.imageWidth);
                picHeight = DDScreenUtils.to320(mStyleConfigInputImage.imageHeight);
                iv_input_image_widget.setScaleType(DDScaleType.getScaleTypeByValue(mStyleConfigInputImage.imageScaleMode));
                iv_input_image_widget.setSize(picWidth, picHeight);
                // The hint drawable is shown only while no value is set, and only if its name
                // resolves to a resource id other than 0.
                if (value == null) {
                    if (mStyleConfigInputImage.inputImageHint != null && !TextUtils.isEmpty(mStyleConfigInputImage.inputImageHint.image)) {
                        int res_id = getDrawableResId(mStyleConfigInputImage.inputImageHint.image);
                        if (res_id != 0) {
                            DDImageLoader.loadImage(mContext, res_id, iv_input_image_widget);
                        }
                    }
                }
            }
        }
        setClickListener(this);
    }

    @Override
    protected void setDefaultValue(Object data) {
    }

    @Override
    public void openEditPage(String title) {
        // The window is created once and reused; each call refreshes its image and title before
        // showing it with the image view as argument.
        if (mInputImageWindow == null) {
            mInputImageWindow = new DDInputImageWindow(mContext, mStyleConfigInputImage);
            mInputImageWindow.setOnEditCompleteListener(new DDInputImageWindow.OnEditCompleteListener() {
                @Override
                public void onEditComplete(Object image) {
                    // The edited image arrives as an object and is passed on in string form, so
                    // setData decides again whether it is JSON or a path.
                    setData(image.toString());
                }
            });
        }
        mInputImageWindow.setImage(getValue());
        mInputImageWindow.setTitle(title);
        mInputImageWindow.show(iv_input_image_widget);
    }

    @Override
    protected void setData(String data) {
        // value first holds the raw string and becomes a JSONObject only when the string is
        // wrapped in braces and parses; "/sdcard/a.jpg" stays a String, and on a parse error the
        // string is kept and the error only printed.
        value = data;
        if (value != null) {
            if (data.startsWith("{") && data.endsWith("}")) {
                try {
                    JSONObject obj = new JSONObject(data);
                    DDImage image = DDJsonUtils.parseBean(data, DDImage.class);
                    DDImageLoader.loadBitmap(mContext, image.toString(), iv_input_image_widget);
                    value = obj;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                DDImageLoader.loadImage(mContext, data, iv_input_image_widget);
            }
        } else {
            // A null value clears the shown bitmap; clear() then reloads the hint.
            iv_input_image_widget.setImageBitmap(null);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ImageSelectorActivity.class);
        // The callback is registered under "input_image", the same tag put in the intent extra
        // below.
        ImageSelectorCallback.get().addCallback("input_image", new ImageSelectorCallback.SelectorCallback() {

            @Override
            public void onSuccess(String result) {
                setData(result);
            }
        });
        intent.putExtra("tag", "input_image");
        mContext.startActivity(intent);
    }

    @Override
    public boolean inputValidate() {
        // Only a required field with no value fails; a missing model field or an optional field
        // always passes.
        if (mModelField != null) {
            if (mModelField.required) {
                if (value == null) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void clear() {
        setData((String) null);
        if (mStyleConfigInputImage.inputImageHint != null && !TextUtils.isEmpty(mStyleConfigInputImage.inputImageHint.image)) {
            int res_id = getDrawableResId(mStyleConfigInputImage.inputImageHint.image);
            if (res_id != 0) {
                DDImageLoader.loadImage(mContext, res_id, iv_input_image_widget);
            }
        }
    }

    @Override
    public void prepareAsync(final OnWidgetPreparedListener listener) {
        // Only a String value, a picked image not yet uploaded, is sent; a JSONObject value goes
        // to the parent's prepareAsync.
        if (value != null && value instanceof String) {
            if (listener != null) {
                listener.onPreparedStart(this, "图片正在上传...");
            }
            DDUploadRest.get().uploadImage(value.toString(), new ObjectRCB<JSONArray>() {

                @Override
                public void onSuccess(JSONArray jsonArray) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        try {
                            // The first response element becomes the value, so a later
                            // prepareAsync skips the upload.
                            value = jsonArray.getJSONObject(0);
                            if (listener != null) {
                                listener.onWidgetPrepared(DDComponentWidgetInputImage.this);
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when the array is null or empty, or its first element is not a JSON
                    // object.
                    if (listener != null) {
                        listener.onPreparedFail(DDComponentWidgetInputImage.this, new DDException("图片上传出错了"));
                    }
                }

                @Override
                public void onError(NetCode code) {
                    if (listener != null) {
                        listener.onPreparedFail(DDComponentWidgetInputImage.this, new DDException(code.msg));
                    }
                }
            });
        } else {
            super.prepareAsync(listener);
        }
    }
}
