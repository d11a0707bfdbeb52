/*
 * Maps an item-view style onto the inherited componentCfg, building new DDText blocks for the
 * brief text and the title from their prefixed fields. Gson fills most fields under a camel-case
 * name or an underscore alternate. Besides writing componentCfg, the mapping forces
 * isIndexPicVisiable on and overwrites the inherited itemPadding with navigatorPadding. Both
 * happen before the parent mapping runs and supplies the return value.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDStyleConfigCmpItemView4 extends DDComponentStyle {


    //详情
    @SerializedName(value = "briefLineNum", alternate = "brief_lineNum")
    public int briefLineNum;
    @SerializedName(value = "isBriefVisiable", alternate = "brief_isVisiable")
    public boolean isBriefVisiable;
    @SerializedName(value = "briefTextIsBold", alternate = "brief_bold")
    public boolean briefTextIsBold;
    @SerializedName(value = "briefTextSize", alternate = "brief_textSize")
    public int briefTextSize;
    @SerializedName(value = "briefTextColor", alternate = "brief_textColor")
    public DDColor briefTextColor;
    @SerializedName(value = "briefTextBgColor", alternate = "brief_textBgColor")
    public DDColor briefTextBgColor;
    @SerializedName(value = "briefPadding", alternate = "brief_padding")
    public DDMargins briefPadding;


    /**
     * eachLineCount, navigatorPadding and style carry no annotation, so no alternate keys are
     * declared for them.
     */
    public int eachLineCount;
    //导航器
    public int navigatorPadding;


    //标题
    @SerializedName(value = "isTitleVisiable", alternate = "title_isVisiable")
    public boolean isTitleVisiable;
    @SerializedName(value = "titleTextAlignment", alternate = "title_textAlignment")
    public int titleTextAlignment;
    @SerializedName(value = "titleTextSize", alternate = "title_textSize")
    public int titleTextSize;
    @SerializedName(value = "titleTextColor", alternate = "title_textColor")
    public DDColor titleTextColor;
    @SerializedName(value = "titleTextFillColor", alternate = "title_textFillColor")
    public DDColor titleTextFillColor;
    /**
     * The primary key is titleTextBg, but the alternate ends in textBgColor.
     */
    @SerializedName(value = "titleTextBg", alternate = "title_textBgColor")
    public DDColor titleTextBg;
    @SerializedName(value = "titleLineNum", alternate = "title_lineNum")
    public int titleLineNum;
    @SerializedName(value = "titleLineSpace", alternate = "title_lineSpace")
    public float titleLineSpace;
    @SerializedName(value = "titleTextIsBold", alternate = "title_bold")
    public boolean titleTextIsBold;
    @SerializedName(value = "titleShadowEffect", alternate = "title_shadowEffect")
    public boolean titleShadowEffect;
    @SerializedName(value = "titleShadowColor", alternate = "title_shadowColor")
    public DDColor titleShadowColor;
    @SerializedName(value = "titleShadowDirection", alternate = "title_shadowDirection")
    public int titleShadowDirection;
    @SerializedName(value = "titleShadowRadius", alternate = "title_shadowRadius")
    public float titleShadowRadius;
    /**
     * The primary key here is hOffset, without the title prefix, while the alternate is
     * title_hOffset; vOffset below follows the same pattern.
     */
    @SerializedName(value = "hOffset", alternate = "title_hOffset")
    public float titleHOffset;
    @SerializedName(value = "vOffset", alternate = "title_vOffset")
    public float titleVOffset;
    @SerializedName(value = "titleMargin", alternate = "title_margin")
    public DDMargins titleMargin;
    @SerializedName(value = "titlePadding", alternate = "title_padding")
    public DDMargins titlePadding;

    /**
     * Stored on the config as a string, so 3 becomes "3".
     */
    public int style;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context mContext) {
        //详情
        componentCfg.brief = new DDText();
        // The brief block is rebuilt on every call, so these settings never merge with an earlier
        // block.
        componentCfg.brief.lineNum = this.briefLineNum;
        componentCfg.brief.isVisiable = this.isBriefVisiable;
        componentCfg.brief.textSize = this.briefTextSize;
        componentCfg.brief.bold = this.briefTextIsBold;

        // Brief padding is written only when present; otherwise the new DDText keeps its own
        // initial padding values. The title margin and padding below work differently and fall
        // back to a default DDMargins.
        if (briefPadding != null) {
            componentCfg.brief.paddingLeft = String.valueOf(this.briefPadding.left);
            componentCfg.brief.paddingTop = String.valueOf(this.briefPadding.top);
            componentCfg.brief.paddingRight = String.valueOf(this.briefPadding.right);
            componentCfg.brief.paddingBottom = String.valueOf(this.briefPadding.bottom);
        }
        componentCfg.brief.textColor = parseColor2Color(this.briefTextColor);
        componentCfg.brief.textBgColor = parseColor2Color(this.briefTextBgColor);

        componentCfg.eachLineCount = this.eachLineCount;
        // isIndexPicVisiable and itemPadding are inherited fields on this object, not componentCfg
        // entries. The flag is forced on whatever the JSON held.
        isIndexPicVisiable = true;
        // Any itemPadding from JSON is overwritten: all four sides take navigatorPadding, so a
        // value of 6 gives 6 on every side. A missing itemPadding is first replaced by a new
        // DDMargins.
        if (this.itemPadding == null)
            this.itemPadding = new DDMargins();
        itemPadding.left = navigatorPadding;
        itemPadding.right = navigatorPadding;
        itemPadding.top = navigatorPadding;
        itemPadding.bottom = navigatorPadding;

        // style, the title alignment and the shadow direction are ints on this class but strings
        // on the config, so 2 becomes "2".
        componentCfg.style = String.valueOf(this.style);

        // The title block is likewise recreated on each call.
        componentCfg.title = new DDText();
        componentCfg.title.isVisiable = this.isTitleVisiable;
        componentCfg.title.textAlignment = String.valueOf(this.titleTextAlignment);
        componentCfg.title.textSize = this.titleTextSize;
        componentCfg.title.textColor = parseColor2Color(this.titleTextColor);
        componentCfg.title.textFillColor = parseColor2Color(this.titleTextFillColor);
        componentCfg.title.textBgColor = parseColor2Color(this.titleTextBg);
        componentCfg.title.lineNum = this.titleLineNum;
        componentCfg.title.lineSpace = this.titleLineSpace;
        componentCfg.title.bold = this.titleTextIsBold;
        componentCfg.title.shadowEffect = this.titleShadowEffect;
        componentCfg.title.shadowColor = parseColor2Color(this.titleShadowColor);
        componentCfg.title.shadowDirection = String.valueOf(this.titleShadowDirection);
        componentCfg.title.shadowRadius = this.titleShadowRadius;
        componentCfg.title.hOffset = this.titleHOffset;
        componentCfg.title.vOffset = this.titleVOffset;

        // A missing title margin or padding gets a default DDMargins kept on this object, so the
        // reads below never meet null.
        if (titleMargin == null) {
            titleMargin = new DDMargins();
        }
        componentCfg.title.marginLeft = String.valueOf(this.titleMargin.left);
        componentCfg.title.marginTop = String.valueOf(this.titleMargin.top);
        componentCfg.title.marginRight = String.valueOf(this.titleMargin.right);
        componentCfg.title.marginBottom = String.valueOf(this.titleMargin.bottom);

        if (titlePadding == null) {
            titlePadding = new DDMargins();
        }
        componentCfg.title.paddingLeft = String.valueOf(this.titlePadding.left);
        componentCfg.title.paddingTop = String.valueOf(this.titlePadding.top);
        componentCfg.title.paddingRight = String.valueOf(this.titlePadding.right);
        componentCfg.title.paddingBottom = String.valueOf(this.titlePadding.bottom);
        // The parent mapping runs after itemPadding and isIndexPicVisiable have been set, so it
        // sees the overwritten values.
        return super.getMappingComponentCfg(mContext);
    }
}
