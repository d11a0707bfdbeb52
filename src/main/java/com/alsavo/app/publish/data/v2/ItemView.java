/*
 * Binds one content item to a list row: the title, a review status label with its colour, and an
 * optional thumbnail. The constructor inflates the row layout and fills the annotated view fields
 * by name. setData then reads a DDContentBean and takes the thumbnail from the cover image, or
 * else from the first picture in the attachments JSON, or else shows none. The title wraps to two
 * lines when a thumbnail shows and stays on one line otherwise.
 */
package com.alsavo.app.publish.data.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.baseui.widget.DDImageView;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.publish.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemView extends ViewHolder {

    @InjectByName
    public DDImageView iv_indexpic;
    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private DDTextView tv_status;
    @InjectByName
    private DDTextView tv_section;
    @InjectByName
    private FrameLayout item_corner_layout;
    @InjectByName
    private FrameLayout img_layout;
    /**
     * Requested thumbnail size, from 75 by 52 passed through DDScreenUtils.toDip; every image URL
     * built in setData asks for this size.
     */
    private int picWidth;
    private int picHeight;

    private DDContentBean contentBean;

    public ItemView(Context context) {
        super(context);
        holder = DDUIApplication.getView(context, R.layout.item);
        // Must follow inflation, because fields marked InjectByName are looked up in the inflated
        // holder and stay null until this runs.
        Injection.init(this, holder);
        picWidth = DDScreenUtils.toDip(75);
        picHeight = DDScreenUtils.toDip(52);
    }

    @Override
    public void setData(int position, Object data) {
        // The data must be a DDContentBean; any other type throws ClassCastException here.
        contentBean = (DDContentBean) data;
        tv_title.setText(contentBean.getTitle());
        //未审核 1已审核 2已发布 3已撤销
        String status = contentBean.getValue("status");
        // An empty or missing status counts as unreviewed, while a status outside 1 to 3 leaves
        // the label text and colour as they were.
        if (TextUtils.isEmpty(status)) {
            tv_status.setText("未审核");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_never));
        } else if (status.equals("1")) {
            tv_status.setText("已审核");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_have));
        } else if (status.equals("2")) {
            tv_status.setText("已发布");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_publish));
        } else if (status.equals("3")) {
            tv_status.setText("已撤销");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.publish_status_text_back));
        }
        DDImage image = contentBean.getCover();
        String attachments = contentBean.getAttachments();
        // The cover image wins over attachments, and each branch sets the image visibility and
        // title line mode itself, so binding another item does not keep the last item's layout.
        if (image != null) {
            img_layout.setVisibility(View.VISIBLE);
            String indexpic = image.getImageUrl(picWidth, picHeight);
            DDImageLoader.loadImage(mContext, indexpic, iv_indexpic);
            tv_title.setSingleLine(false);
            tv_title.setMaxLines(2);
            tv_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        } else if (!TextUtils.isEmpty(attachments)) {
            img_layout.setVisibility(View.GONE);
            // Expects attachments shaped like {"content":{"pic_0":...}}, where pic_0 holds the
            // image as a JSON string for DDJsonUtils. The image layout was hidden first and is
            // only shown once an image parses, so malformed JSON, a missing key or an empty pic_0
            // all end with no thumbnail.
            try {
                JSONObject jsonObject = new JSONObject(attachments);
                if (jsonObject.has("content")) {
                    JSONObject attachment = jsonObject.getJSONObject("content");
                    if (attachment.has("pic_0")) {
                        String str = attachment.getString("pic_0");
                        if (!TextUtils.isEmpty(str)) {
                            DDImage imageAttachment = DDJsonUtils.parseBean(str, DDImage.class);
                            if (imageAttachment != null) {
                                img_layout.setVisibility(View.VISIBLE);
                                DDImageLoader.loadImage(mContext, imageAttachment.getImageUrl(picWidth, picHeight), iv_indexpic);
                                tv_title.setSingleLine(false);
                                tv_title.setMaxLines(2);
                                tv_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            img_layout.setVisibility(View.GONE);
            tv_title.setSingleLine(true);
            tv_title.setEllipsize(TextUtils.TruncateAt.END);
        }

    }
}
