/*
 * Holds a slider component's style settings, read from JSON through Gson, and turns them into the
 * component configuration object used for rendering. Each field accepts either a camel-case key or
 * an alternate underscore key. getMappingComponentCfg copies the settings into four groups on the
 * inherited componentCfg: the slide block, the index-picture corner radii, a title text block
 * attached to the slide, and a header block with its own title text. After filling these groups,
 * it calls the superclass version and returns that result.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDHead;
import com.alsavo.commons.config.DDIndexPic;
import com.alsavo.commons.config.DDSlide;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.google.gson.annotations.SerializedName;

/**
 * Fields that are missing from the JSON keep Java defaults when Gson builds the object: false for
 * booleans, 0 for numbers, and null for colors, margins and images. The title offsets are read
 * from the keys "hOffset" and "vOffset", which do not match their field names.
 */
public class DDCmpSliderStyle extends DDComponentStyleBase {

    /**
     * 幻灯片 是否滚动
     */
    @SerializedName(value = "sliderIsRoll", alternate = "slider_isRoll")
    public boolean sliderIsRoll;
    /**
     * 幻灯片 滚动速度
     */
    @SerializedName(value = "sliderRollTime", alternate = "slider_rollTime")
    public int sliderRollTime;

    /**
     * 顶部滑动 标题颜色
     */
    @SerializedName(value = "sliderTitleColor", alternate = "slider_textColor")
    public DDColor sliderTitleColor;

    /**
     * 顶部滑动 标题大小
     */
    @SerializedName(value = "sliderTitleSize", alternate = "slider_textSize")
    public int sliderTitleSize;

    /**
     * 顶部滑动 点 选中颜色
     */
    @SerializedName(value = "sliderCurColor", alternate = "slider_index_curColor")
    public DDColor sliderCurColor;

    /**
     * 顶部滑动 点 未选中颜色
     */
    @SerializedName(value = "sliderNorColor", alternate = "slider_index_norColor")
    public DDColor sliderNorColor;

    /**
     * 顶部滑动 宽高 比例
     */
    @SerializedName(value = "sliderWhScale", alternate = "slider_whScale")
    public float sliderWhScale;

    /**
     * 顶部滑动 标题内容
     */
    @SerializedName(value = "sliderIndexContent", alternate = "slider_indexContent")
    public String sliderIndexContent;

    /**
     * 顶部滑动 外边距
     */
    @SerializedName(value = "sliderMargin", alternate = "slider_margin")
    public DDMargins sliderMargin;

    /**
     * 全局 横纵坐标 切换圆角
     */
    @SerializedName(value = "indexPicRadius", alternate = "indexPic_Radius")
    public float indexPicRadius;

    /**
     * 标题是否可见
     */
    @SerializedName(value = "isTitleVisiable", alternate = "title_isVisiable")
    public boolean isTitleVisiable;

    /**
     * 标题字号大小
     */
    @SerializedName(value = "titleTextSize", alternate = "title_textSize")
    public int titleTextSize;

    /**
     * 标题字体颜色
     */
    @SerializedName(value = "titleTextColor", alternate = "title_textColor")
    public DDColor titleTextColor;

    /**
     * 标题字体轮廓颜色
     */
    @SerializedName(value = "titleTextFillColor", alternate = "title_textFillColor")
    public DDColor titleTextFillColor;

    /**
     * 字体是否为粗体
     */
    @SerializedName(value = "titleTextIsBold", alternate = "title_bold")
    public boolean titleTextIsBold;

    /**
     * 标题阴影效果
     */
    @SerializedName(value = "titleShadowEffect", alternate = "title_shadowEffect")
    public boolean titleShadowEffect;

    /**
     * 标题阴影半径
     */
    @SerializedName(value = "titleShadowRadius", alternate = "title_shadowRadius")
    public float titleShadowRadius;

    /**
     * 标题阴影方向
     */
    @SerializedName(value = "titleShadowDirection", alternate = "title_shadowDirection")
    public int titleShadowDirection;

    /**
     * 标题阴影颜色
     */
    @SerializedName(value = "titleShadowColor", alternate = "title_shadowColor")
    public DDColor titleShadowColor;

    /**
     * 标题水平偏移
     */
    @SerializedName(value = "hOffset", alternate = "title_hOffset")
    public float titleHOffset;

    /**
     * 标题垂直偏移
     */
    @SerializedName(value = "vOffset", alternate = "title_vOffset")
    public float titleVOffset;

    /**
     * 标题外边距
     */
    @SerializedName(value = "titleMargin", alternate = "title_margin")
    public DDMargins titleMargin;

    /**
     * 标题内边距
     */
    @SerializedName(value = "titlePadding", alternate = "title_padding")
    public DDMargins titlePadding;
    /**
     * 标题背景色
     */
    @SerializedName(value = "titleTextBg", alternate = "title_textBgColor")
    public DDColor titleTextBg;

    /**
     * 标题上方 图片背景
     */
    @SerializedName(value = "headerBackground", alternate = "header_bg")
    public DDImageColor headerBackground;

    /**
     * 标题上方 宽高比例
     */
    @SerializedName(value = "headerWhScale", alternate = "header_whScale")
    public float headerWhScale;

    /**
     * 标题上方 视图 是否展示
     */
    @SerializedName(value = "headerIsVisiable", alternate = "header_isVisiable")
    public boolean headerIsVisiable;

    /**
     * 标题上方 外边距
     */
    @SerializedName(value = "headerMargin", alternate = "header_margin")
    public DDMargins headerMargin;

    /**
     * 标题上方 标题对齐方式
     */
    @SerializedName(value = "headerTitleAlign", alternate = "header_title_textAlignment")
    public int headerTitleAlign;

    /**
     * 标题上方 标题字体 行数
     */
    @SerializedName(value = "headerTitleLineNum", alternate = "header_title_lineNum")
    public int headerTitleLineNum;

    /**
     * 标题上方 标题字体 行距
     */
    @SerializedName(value = "headerTitleLineSpace", alternate = "header_title_lineSpace")
    public float headerTitleLineSpace;

    /**
     * 标题上方 标题字体 字号大小
     */
    @SerializedName(value = "headerTitleSize", alternate = "header_title_textSize")
    public int headerTitleSize;

    /**
     * 标题上方 标题字体颜色
     */
    @SerializedName(value = "headerTitleColor", alternate = "header_title_textColor")
    public DDColor headerTitleColor;

    /**
     * 标题上方 标题视图外边距
     */
    @SerializedName(value = "headerTitleMargin", alternate = "header_title_margin")
    public DDMargins headerTitleMargin;

    /**
     * Each call creates new slide, indexPic and header blocks, so earlier values on componentCfg
     * are replaced rather than merged. Null title, padding, header and header-title margin fields
     * are replaced with empty DDMargins objects, so this method also changes the style object
     * itself.
     */
    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        // The slide has to exist before the title block further down is attached to it as
        // slide.title.
        componentCfg.slide = new DDSlide();
        // The item count comes from the inherited itemCount, not from a slider-specific field.
        componentCfg.slide.count = itemCount;
        componentCfg.slide.textSize = sliderTitleSize;
        // Colors go through the inherited parseColor2Color helper, so how a null DDColor is
        // handled depends on the base class.
        componentCfg.slide.textColor = parseColor2Color(sliderTitleColor);
        componentCfg.slide.isRoll = sliderIsRoll;
        componentCfg.slide.rollTime = sliderRollTime;
        componentCfg.slide.whScale = sliderWhScale;
        componentCfg.slide.indexNorBg = parseColor2Color(sliderNorColor);
        componentCfg.slide.indexCurBg = parseColor2Color(sliderCurColor);
        componentCfg.slide.indexContent = sliderIndexContent;
        // This is the only margin that is skipped rather than defaulted when missing. With
        // sliderMargin null, the slide keeps whatever margins a new DDSlide starts with. The
        // values are copied directly, without the String.valueOf conversion used in the title and
        // header blocks.
        if (sliderMargin != null) {
            componentCfg.slide.marginLeft = sliderMargin.left;
            componentCfg.slide.marginRight = sliderMargin.right;
            componentCfg.slide.marginTop = sliderMargin.top;
            componentCfg.slide.marginBottom = sliderMargin.bottom;
        }

        componentCfg.indexPic = new DDIndexPic();
        // One radius drives all four corners. For example, indexPicRadius 8.0 sets each of the
        // four corner radii to 8.0, so corners cannot differ through this style.
        componentCfg.indexPic.leftTopRadius = indexPicRadius;
        componentCfg.indexPic.leftBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightTopRadius = indexPicRadius;

        // Title text block for the slide. It is filled completely before being assigned to
        // slide.title at the end of this section.
        DDText title = new DDText();
        title.isVisiable = isTitleVisiable;
        title.textSize = titleTextSize;
        title.textColor = parseColor2Color(titleTextColor);
        title.textFillColor = parseColor2Color(titleTextFillColor);
        title.textBgColor = parseColor2Color(titleTextBg);
        title.bold = titleTextIsBold;
        title.shadowEffect = titleShadowEffect;
        title.shadowColor = parseColor2Color(titleShadowColor);
        // The shadow direction is stored as decimal text, so a value of 2 becomes "2".
        title.shadowDirection = String.valueOf(titleShadowDirection);
        title.shadowRadius = titleShadowRadius;
        title.hOffset = titleHOffset;
        title.vOffset = titleVOffset;
        // Defaulting to an empty DDMargins prevents a NullPointerException on the reads below. The
        // default is stored back into titleMargin, so later calls reuse the same object. Each side
        // is then converted to a string with String.valueOf.
        if (titleMargin == null) {
            titleMargin = new DDMargins();
        }
        title.marginLeft = String.valueOf(titleMargin.left);
        title.marginTop = String.valueOf(titleMargin.top);
        title.marginRight = String.valueOf(titleMargin.right);
        title.marginBottom = String.valueOf(titleMargin.bottom);
        // Padding follows the same null default and string conversion as the title margin.
        if (titlePadding == null) {
            titlePadding = new DDMargins();
        }
        title.paddingLeft = String.valueOf(titlePadding.left);
        title.paddingTop = String.valueOf(titlePadding.top);
        title.paddingRight = String.valueOf(titlePadding.right);
        title.paddingBottom = String.valueOf(titlePadding.bottom);
        componentCfg.slide.title = title;

        // The header block's visibility, margins, aspect ratio and background are set here. Its
        // margins use the same null default and string conversion as the title's.
        componentCfg.header = new DDHead();
        componentCfg.header.isVisiable = headerIsVisiable;
        if (headerMargin == null) {
            headerMargin = new DDMargins();
        }
        componentCfg.header.marginLeft = String.valueOf(headerMargin.left);
        componentCfg.header.marginTop = String.valueOf(headerMargin.top);
        componentCfg.header.marginRight = String.valueOf(headerMargin.right);
        componentCfg.header.marginBottom = String.valueOf(headerMargin.bottom);
        componentCfg.header.whScale = headerWhScale;
        // The header background comes from a DDImageColor through parseImageColor2Color, unlike
        // the plain DDColor fields.
        componentCfg.header.bg = parseImageColor2Color(headerBackground);
        // The header title must be created before its fields are assigned. Only alignment,
        // margins, color, size, line spacing and line count are set, so its other DDText fields
        // keep the values of a new DDText.
        componentCfg.header.title = new DDText();
        // Alignment is stored as text, so 1 becomes "1".
        componentCfg.header.title.textAlignment = String.valueOf(headerTitleAlign);
        if (headerTitleMargin == null) {
            headerTitleMargin = new DDMargins();
        }
        componentCfg.header.title.marginLeft = String.valueOf(headerTitleMargin.left);
        componentCfg.header.title.marginTop = String.valueOf(headerTitleMargin.top);
        componentCfg.header.title.marginRight = String.valueOf(headerTitleMargin.right);
        componentCfg.header.title.marginBottom = String.valueOf(headerTitleMargin.bottom);
        componentCfg.header.title.textColor = parseColor2Color(headerTitleColor);
        componentCfg.header.title.textSize = headerTitleSize;
        componentCfg.header.title.lineSpace = headerTitleLineSpace;
        componentCfg.header.title.lineNum = headerTitleLineNum;

        // The blocks built above live on the shared componentCfg field, so they are already in
        // place when the superclass method runs. That method's return value is passed back
        // unchanged.
        return super.getMappingComponentCfg(context);
    }
}
