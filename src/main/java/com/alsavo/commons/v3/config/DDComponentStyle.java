/*
 * Turns a style description read from JSON into a component config: each field below accepts
 * either a camel-case or an underscore key, and getMappingComponentCfg copies the index picture,
 * header and header-title values into the inherited componentCfg before handing off to the base
 * class. Up to three extra layouts are loaded by name through DDComponentController and tagged
 * with where they attach. getHeaderBg and getHeaderTitleCfg build header pieces on demand from the
 * same fields. The mapping fills null header margins in place, so calls made after it see non-null
 * margins.
 */
package com.alsavo.commons.v3.config;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDHead;
import com.alsavo.commons.config.DDIndexPic;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.extend.DDExtendLayout;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills these fields; for each one either the value key or the alternate key is accepted, so
 * both naming styles produce the same object.
 */
public class DDComponentStyle extends DDComponentStyleBase {

    /**
     * Index picture settings, copied into a new DDIndexPic by getMappingComponentCfg.
     */
    @SerializedName(alternate = "indexPic_isVisiable", value = "isIndexPicVisiable")
    public boolean isIndexPicVisiable;
    @SerializedName(alternate = "indexPic_isMask", value = "isIndexPicMask")
    public boolean isIndexPicMask;
    @SerializedName(alternate = "indexPic_maskBg", value = "indexPicMaskColor")
    public DDColor indexPicMaskColor;
    @SerializedName(alternate = "indexPic_width", value = "indexPicWidth")
    public int indexPicWidth;
    @SerializedName(alternate = "indexPic_height", value = "indexPicHeight")
    public int indexPicHeight;
    @SerializedName(alternate = "indexPic_whScale", value = "indexPicWHScale")
    public float indexPicWHScale;
    @SerializedName(alternate = "indexPic_fatherScale", value = "indexPicFatherScale")
    public float indexPicFatherScale;
    @SerializedName(alternate = "indexPic_Radius", value = "indexPicRadius")
    public float indexPicRadius;
    @SerializedName(alternate = "indexPic_defaultIsVisiable", value = "isIndexPicDefaultVisiable")
    public boolean isIndexPicDefaultVisiable;
    /**
     * The three widget names below are looked up as style config JSON; an empty or null name means
     * no extra layout for that slot.
     */
    @SerializedName(alternate = "indexpic_float_widget", value = "indexpicFloatwidget")
    public String indexpicFloatwidget;
    @SerializedName(alternate = "tile_widget", value = "tileWidget")
    public String tileWidget;
    @SerializedName(alternate = "item_float_widget", value = "itemFloatWidget")
    public String itemFloatWidget;

    // 头部百纳图
    @SerializedName(alternate = "header_isVisiable", value = "headerIsVisiable")
    public boolean headerIsVisiable;
    @SerializedName(alternate = "header_margin", value = "headerMargin")
    public DDMargins headerMargin;
    @SerializedName(alternate = "header_whScale", value = "headerWhScale")
    public float headerWhScale;
    @SerializedName(alternate = "header_bg", value = "headerBackground")
    public DDImageColor headerBackground;
    @SerializedName(alternate = "header_title_margin", value = "headerTitleMargin")
    public DDMargins headerTitleMargin;
    @SerializedName(alternate = "header_title_textAlignment", value = "headerTitleAlign")
    public int headerTitleAlign;
    @SerializedName(alternate = "header_title_textColor", value = "headerTitleColor")
    public DDColor headerTitleColor;
    @SerializedName(alternate = "header_title_textSize", value = "headerTitleSize")
    public int headerTitleSize;
    @SerializedName(alternate = "header_title_lineSpace", value = "headerTitleLineSpace")
    public float headerTitleLineSpace;
    @SerializedName(alternate = "header_title_lineNum", value = "headerTitleLineNum")
    public int headerTitleLineNum;

    /**
     * Populates componentCfg first and calls the base mapping last, so the base sees the index
     * picture, header and extend layouts already set. Each call replaces those three parts with
     * new objects.
     */
    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        //indexpic
        componentCfg.indexPic = new DDIndexPic();
        componentCfg.indexPic.isVisiable = isIndexPicVisiable;
        componentCfg.indexPic.defaultIsVisiable = isIndexPicDefaultVisiable;
        componentCfg.indexPic.isMask = isIndexPicMask;
        componentCfg.indexPic.maskBg = parseColor2Color(indexPicMaskColor);
        componentCfg.indexPic.width = indexPicWidth;
        componentCfg.indexPic.height = indexPicHeight;
        // One radius feeds all four corners, so per-corner rounding can't be expressed from this
        // style.
        componentCfg.indexPic.leftTopRadius = indexPicRadius;
        componentCfg.indexPic.leftBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightTopRadius = indexPicRadius;
        componentCfg.indexPic.whScale = indexPicWHScale;
        componentCfg.indexPic.fatherScale = indexPicFatherScale;

        //header
        componentCfg.header = new DDHead();
        componentCfg.header.isVisiable = headerIsVisiable;
        // Null is replaced and written back to the field, so the String.valueOf calls below can't
        // throw and later callers see the same DDMargins.
        headerMargin = headerMargin == null ? new DDMargins() : headerMargin;
        componentCfg.header.marginLeft = String.valueOf(headerMargin.left);
        componentCfg.header.marginTop = String.valueOf(headerMargin.top);
        componentCfg.header.marginRight = String.valueOf(headerMargin.right);
        componentCfg.header.marginBottom = String.valueOf(headerMargin.bottom);
        componentCfg.header.whScale = headerWhScale;
        componentCfg.header.bg = parseImageColor2Color(headerBackground);
        //header-title
        componentCfg.header.title = new DDText();
        // Alignment is stored as text, e.g. an int of 2 becomes "2".
        componentCfg.header.title.textAlignment = String.valueOf(headerTitleAlign);
        // Same in-place default as headerMargin; after this call getHeaderTitleCfg always copies
        // margins.
        headerTitleMargin = headerTitleMargin == null ? new DDMargins() : headerTitleMargin;
        componentCfg.header.title.marginLeft = String.valueOf(headerTitleMargin.left);
        componentCfg.header.title.marginTop = String.valueOf(headerTitleMargin.top);
        componentCfg.header.title.marginRight = String.valueOf(headerTitleMargin.right);
        componentCfg.header.title.marginBottom = String.valueOf(headerTitleMargin.bottom);
        componentCfg.header.title.textColor = parseColor2Color(headerTitleColor);
        componentCfg.header.title.textSize = headerTitleSize;
        componentCfg.header.title.lineSpace = headerTitleLineSpace;
        componentCfg.header.title.lineNum = headerTitleLineNum;
        //extend
        componentCfg.extendLayouts = new ArrayList<>();
        if (!TextUtils.isEmpty(tileWidget)) {
            // The style itself is passed along with the widget name so the controller can resolve
            // the JSON in this style's context.
            String json = DDComponentController.getStyleConfigJson(context, this, tileWidget);
            if (!TextUtils.isEmpty(json)) {
                DDExtendLayout extendLayout = DDJsonUtils.parseBean(json, DDExtendLayout.class);
                if (extendLayout != null) {
                    com.alsavo.commons.config.DDExtendLayout __extendLayout = extendLayout.getExtendLayout(context, this);
                    // "1" marks a layout attached to the parent, the tile slot.
                    __extendLayout.onFather = "1";
                    componentCfg.extendLayouts.add(__extendLayout);
                }
            }
        }
        if (!TextUtils.isEmpty(indexpicFloatwidget)) {
            String json = DDComponentController.getStyleConfigJson(context, this, indexpicFloatwidget);
            if (!TextUtils.isEmpty(json)) {
                DDExtendLayout extendLayout = DDJsonUtils.parseBean(json, DDExtendLayout.class);
                if (extendLayout != null) {
                    com.alsavo.commons.config.DDExtendLayout __extendLayout = extendLayout.getExtendLayout(context, this);
                    // "2" marks a layout floating over the index picture.
                    __extendLayout.onFather = "2";//onIndexPic
                    componentCfg.extendLayouts.add(__extendLayout);
                }
            }
        }
        if (!TextUtils.isEmpty(itemFloatWidget)) {
            String json = DDComponentController.getStyleConfigJson(context, this, itemFloatWidget);
            if (!TextUtils.isEmpty(json)) {
                DDExtendLayout extendLayout = DDJsonUtils.parseBean(json, DDExtendLayout.class);
                if (extendLayout != null) {
                    com.alsavo.commons.config.DDExtendLayout __extendLayout = extendLayout.getExtendLayout(context, this);
                    // "3" marks a layout floating over the item.
                    __extendLayout.onFather = "3";//onItem
                    componentCfg.extendLayouts.add(__extendLayout);
                }
            }
        }
        // The base class builds the returned config from the componentCfg prepared above.
        return super.getMappingComponentCfg(context);
    }

    /**
     * 头部大图背景 若背景为图片，则为资源Drawable 若背景为颜色 则为ColorDrawable
     */
    public Drawable getHeaderBg() {
        // Stays null when there is no background, when the image name resolves to resource id 0,
        // or when neither an image nor a color is given.
        Drawable d = null;
        if (headerBackground != null) {
            if (headerBackground.isImage) {
                // A zero id is the lookup's not-found result, so it is checked before asking the
                // resources for a drawable.
                int id = DDApplication.getDrawableResId(headerBackground.image);
                if (id != 0) {
                    d = DDApplication.getApp().getResources().getDrawable(id);
                }
            } else if (headerBackground.color != null) {
                // The color branch is used only when isImage is false; an image flag with an
                // unknown name does not fall back to the color.
                d = new ColorDrawable(headerBackground.color.getColor());

            }
        }
        return d;
    }

    /**
     * Builds a standalone title config from the header-title fields on each call; unlike the
     * mapped header title, no text color is set here.
     */
    public DDText getHeaderTitleCfg() {
        DDText text = new DDText();
        text.textSize = headerTitleSize;
        text.lineNum = headerTitleLineNum;
        text.lineSpace = headerTitleLineSpace;
        text.textAlignment = String.valueOf(headerTitleAlign);
        // Without a margin object the four margin strings keep the DDText defaults; the mapping
        // step above replaces a null margin, so this branch only matters before it runs.
        if (headerTitleMargin != null) {
            text.marginLeft = String.valueOf(headerTitleMargin.left);
            text.marginRight = String.valueOf(headerTitleMargin.right);
            text.marginTop = String.valueOf(headerTitleMargin.top);
            text.marginBottom = String.valueOf(headerTitleMargin.bottom);
        }
        return text;
    }
}
