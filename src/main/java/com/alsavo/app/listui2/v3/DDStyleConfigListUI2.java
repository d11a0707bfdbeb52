/*
 * Holds the list UI title styling that Gson reads from JSON, and copies it onto the inherited
 * componentCfg when getMappingComponentCfg is called. Each title field accepts either its main key
 * or a "title_"-prefixed alternate. The mapping builds a fresh DDText title, turns ints into
 * strings, passes colors through parseColor2Color and creates margin and padding objects when they
 * are missing. componentCfg must already exist before the call, and the method ends by returning
 * the superclass mapping's result.
 */
package com.alsavo.app.listui2.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDStyleConfigListUI2 extends DDComponentStyle {
    public int style;
    /**
     * Gson accepts either key when reading but writes only the value name, so serialized output
     * uses "isTitleVisiable".
     */
    @SerializedName(value = "isTitleVisiable", alternate = {"title_isVisiable"})
    public boolean isTitleVisiable;
    @SerializedName(value = "titleTextAlignment", alternate = {"title_textAlignment"})
    public int titleTextAlignment;
    @SerializedName(value = "titleTextSize", alternate = {"title_textSize"})
    public int titleTextSize;
    @SerializedName(value = "titleTextColor", alternate = {"title_textColor"})
    public DDColor titleTextColor;
    @SerializedName(value = "titleTextFillColor", alternate = {"title_textFillColor"})
    public DDColor titleTextFillColor;
    @SerializedName(value = "titleTextBg", alternate = {"title_textBgColor"})
    public DDColor titleTextBg;

    @SerializedName(value = "titleTextIsBold", alternate = {"title_bold"})
    public boolean titleTextIsBold;

    @SerializedName(value = "titleShadowEffect", alternate = {"title_shadowEffect"})
    public boolean titleShadowEffect;
    @SerializedName(value = "titleShadowColor", alternate = {"title_shadowColor"})
    public DDColor titleShadowColor;
    @SerializedName(value = "titleShadowDirection", alternate = {"title_shadowDirection"})
    public int titleShadowDirection;
    @SerializedName(value = "titleShadowRadius", alternate = {"title_shadowRadius"})
    public float titleShadowRadius;
    /**
     * Unlike the other title fields, the main key here is plain "hOffset" with no title prefix, so
     * a JSON key "titleHOffset" is not matched to this field; the same holds for "vOffset" below.
     */
    @SerializedName(value = "hOffset", alternate = {"title_hOffset"})
    public float titleHOffset;
    @SerializedName(value = "vOffset", alternate = {"title_vOffset"})
    public float titleVOffset;
    @SerializedName(value = "titleLineNum", alternate = {"title_lineNum"})
    public int titleLineNum;
    @SerializedName(value = "titleLineSpace", alternate = {"title_lineSpace"})
    public float titleLineSpace;

    @SerializedName(value = "titleMargin", alternate = {"title_margin"})
    public DDMargins titleMargin;
    @SerializedName(value = "titlePadding", alternate = {"title_padding"})
    public DDMargins titlePadding;

    public int listPaddingTop;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        // The int is stored as its decimal text, so a style of 3 becomes "3"; alignment and shadow
        // direction below are converted the same way.
        componentCfg.style = String.valueOf(style);

        // A new DDText is assigned on every call, so any title settings componentCfg already held
        // are replaced rather than merged.
        componentCfg.title = new DDText();

        componentCfg.title.isVisiable = this.isTitleVisiable;
        componentCfg.title.textAlignment = String.valueOf(this.titleTextAlignment);
        componentCfg.title.textSize = this.titleTextSize;
        componentCfg.title.textColor = this.parseColor2Color(this.titleTextColor);
        componentCfg.title.textFillColor = this.parseColor2Color(this.titleTextFillColor);
        componentCfg.title.textBgColor = this.parseColor2Color(this.titleTextBg);
        componentCfg.title.lineNum = this.titleLineNum;
        componentCfg.title.lineSpace = this.titleLineSpace;

        //title bold
        componentCfg.title.bold = this.titleTextIsBold;

        //title shadow
        componentCfg.title.shadowEffect = this.titleShadowEffect;
        componentCfg.title.shadowColor = this.parseColor2Color(this.titleShadowColor);
        componentCfg.title.shadowDirection = String.valueOf(this.titleShadowDirection);
        componentCfg.title.shadowRadius = this.titleShadowRadius;
        componentCfg.title.hOffset = this.titleHOffset;
        componentCfg.title.vOffset = this.titleVOffset;

        // A missing margin is replaced by a default DDMargins stored on this object, so the reads
        // below do not throw and later calls reuse the same instance.
        if (this.titleMargin == null) {
            this.titleMargin = new DDMargins();
        }
        componentCfg.title.marginLeft = String.valueOf(this.titleMargin.left);
        componentCfg.title.marginTop = String.valueOf(this.titleMargin.top);
        componentCfg.title.marginRight = String.valueOf(this.titleMargin.right);
        componentCfg.title.marginBottom = String.valueOf(this.titleMargin.bottom);

        if (this.titlePadding == null) {
            this.titlePadding = new DDMargins();
        }
        componentCfg.title.paddingLeft = String.valueOf(this.titlePadding.left);
        componentCfg.title.paddingTop = String.valueOf(this.titlePadding.top);
        componentCfg.title.paddingRight = String.valueOf(this.titlePadding.right);
        componentCfg.title.paddingBottom = String.valueOf(this.titlePadding.bottom);

        // This runs only after the title is fully filled in, so any superclass step that reads
        // componentCfg sees the completed title.
        return super.getMappingComponentCfg(context);
    }
}
