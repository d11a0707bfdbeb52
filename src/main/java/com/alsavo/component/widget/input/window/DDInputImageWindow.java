/*
 * Shows a pop-up window that holds an image view and adds a choose item to its action bar.
 * Choosing opens ImageSelectorActivity, and the selected result comes back through a callback into
 * setImage, which stores it and loads it into the view. When the complete menu is clicked, the
 * stored image object goes to the registered OnEditCompleteListener. The constructor inflates the
 * content view and injects its views, so iv_image is ready before setImage can run.
 */
package com.alsavo.component.widget.input.window;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.alsavo.component.widget.R;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputImage;
import com.alsavo.component.widget.input.ui.ImageSelectorActivity;
import com.alsavo.component.widget.input.ui.ImageSelectorCallback;
import com.alsavo.widget.v3.DDImageView;

import org.json.JSONObject;

public class DDInputImageWindow extends DDInputPopWindow {

    /**
     * Menu id for the choose action. It must differ from MENU_COMPLETE in the base class, because
     * onMenuClick tells the two apart only by id.
     */
    private static final int MENU_CHOOSE = 1001;

    @InjectByName
    private DDImageView iv_image;

    protected DDComponentStyleConfigWidgetInputImage mStyleConfigInputImage;

    /**
     * Holds whatever setImage last received, such as a JSONObject, a selector result string or
     * null, and hands it back unchanged on complete.
     */
    private Object image;

    public DDInputImageWindow(Context context, DDComponentStyleConfigWidgetInputImage styleConfigInputImage) {
        super(context, styleConfigInputImage);
        mStyleConfigInputImage = styleConfigInputImage;
        View view = inflate(R.layout.dd_view_input_image_window);
        // Injection fills iv_image from the inflated layout by field name, so it must run before
        // setImage is ever called.
        Injection.init(this, view);
        setContentView(view);
    }

    @Override
    protected void addActionBarMenu(DDActionBar actionBar) {
        TextView textView = getMenuTextView(R.string.dd_widget_btn_text_choose);
        // Registers the item under MENU_CHOOSE on mActionBar, so a tap on it reaches onMenuClick
        // with that id.
        mActionBar.addMenu(MENU_CHOOSE, textView);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == MENU_COMPLETE) {
            if (mOnEditCompleteListener != null) {
                // Passes the stored object as it is, so the listener gets null if no image was set
                // or chosen.
                mOnEditCompleteListener.onEditComplete(image);
            }
        } else if (mid == MENU_CHOOSE) {
            Intent intent = new Intent(mContext, ImageSelectorActivity.class);
            // The callback is registered under the key "input_image", the same value put in the
            // intent's "tag" extra below, so the selector result is routed back to this window's
            // setImage.
            ImageSelectorCallback.get().addCallback("input_image", new ImageSelectorCallback.SelectorCallback() {
                @Override
                public void onSuccess(String result) {
                    DDInputImageWindow.this.setImage(result);
                }
            });
            intent.putExtra("tag", "input_image");
            mContext.startActivity(intent);
        }
    }

    /**
     * A null image clears the stored value but leaves the view showing whatever it last loaded. A
     * JSONObject is parsed into a DDImage and loaded with loadBitmap. Anything else, such as the
     * String from the selector, is loaded through loadImage using its toString form.
     */
    public void setImage(Object image) {
        this.image = image;
        if (image != null) {
            if (image instanceof JSONObject) {
                DDImage img = DDJsonUtils.parseBean(image.toString(), DDImage.class);
                DDImageLoader.loadBitmap(mContext, img.toString(), iv_image);
            } else {
                DDImageLoader.loadImage(mContext, image.toString(), iv_image);
            }
        }
    }

    public void setOnEditCompleteListener(OnEditCompleteListener listener) {
        this.mOnEditCompleteListener = listener;
    }

    private OnEditCompleteListener mOnEditCompleteListener;

    public interface OnEditCompleteListener {
        void onEditComplete(Object image);
    }
}
