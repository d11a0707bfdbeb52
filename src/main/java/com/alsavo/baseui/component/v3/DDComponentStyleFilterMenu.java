/*
 * Maps a filter-menu style read from JSON onto the inherited componentCfg. Gson fills the public
 * fields, and each filter-panel key can use either its camel-case or its underscore spelling.
 * getMappingComponentCfg copies the top-level values straight onto componentCfg and the panel
 * values into a fresh DDFilterPanel with a nested DDDivider. Colors pass through the inherited
 * parse helpers and margins become strings. The parent mapping runs last and supplies the return
 * value.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDFilterPanel;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleFilterMenu extends DDNComponentStyleConfig {

    /**
     * These top-level fields carry no annotation, so no alternate JSON keys are declared for them;
     * each filterPanel* field below declares one.
     */
    public DDImageColor bg;
    public int strokeWidth;
    public DDColor strokeColor;
    public int cornerRadius;
    public int height;
    public DDMargins margin;
    public DDColor textCurColor;
    public DDColor textNorColor;
    public int textSize;
    /**
     * Gson writes the value name and accepts either spelling when reading, so a key filterPanel_bg
     * fills this field just as filterPanelBg does.
     */
    @SerializedName(value = "filterPanelBg", alternate = "filterPanel_bg")
    public DDImageColor filterPanelBg;
    @SerializedName(value = "filterPanelBtnCornerRadius", alternate = "filterPanel_btnCornerRadius")
    public int filterPanelBtnCornerRadius;
    @SerializedName(value = "filterPanelButtonBg", alternate = "filterPanel_buttonBg")
    public DDImageColor filterPanelButtonBg;
    @SerializedName(value = "filterPanelButtonTextColor", alternate = "filterPanel_buttonTextColor")
    public DDColor filterPanelButtonTextColor;
    @SerializedName(value = "filterPanelCornerRadius", alternate = "filterPanel_cornerRadius")
    public int filterPanelCornerRadius;
    /**
     * The divider alternates add a second underscore (filterPanel_divider_bg), and these three
     * values end up under filterPanel.divider in the config.
     */
    @SerializedName(value = "filterPanelDividerBg", alternate = "filterPanel_divider_bg")
    public DDImageColor filterPanelDividerBg;
    @SerializedName(value = "filterPanelDividerHeight", alternate = "filterPanel_divider_height")
    public int filterPanelDividerHeight;
    @SerializedName(value = "filterPanelDividerMargin", alternate = "filterPanel_divider_margin")
    public DDMargins filterPanelDividerMargin;
    @SerializedName(value = "filterPanelInputBoxBg", alternate = "filterPanel_inputBoxBg")
    public DDColor filterPanelInputBoxBg;
    @SerializedName(value = "filterPanelInputCornerRadius", alternate = "filterPanel_inputCornerRadius")
    public int filterPanelInputCornerRadius;
    @SerializedName(value = "filterPanelItemHeight", alternate = "filterPanel_itemHeight")
    public int filterPanelItemHeight;
    @SerializedName(value = "filterPanelStrokeColor", alternate = "filterPanel_strokeColor")
    public DDColor filterPanelStrokeColor;
    @SerializedName(value = "filterPanelStrokeWidth", alternate = "filterPanel_strokeWidth")
    public int filterPanelStrokeWidth;
    @SerializedName(value = "filterPanelTextCurColor", alternate = "filterPanel_textCurColor")
    public DDColor filterPanelTextCurColor;
    @SerializedName(value = "filterPanelTextHintColor", alternate = "filterPanel_textHintColor")
    public DDColor filterPanelTextHintColor;
    @SerializedName(value = "filterPanelTextNorColor", alternate = "filterPanel_textNorColor")
    public DDColor filterPanelTextNorColor;
    @SerializedName(value = "filterPanelTextSize", alternate = "filterPanel_textSize")
    public int filterPanelTextSize;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context mContext) {
        // Image-or-color fields such as this background go through parseImageColor2Color, while
        // plain color fields use parseColor2Color.
        componentCfg.bg = parseImageColor2Color(this.bg);
        componentCfg.strokeWidth = this.strokeWidth;
        componentCfg.strokeColor = parseColor2Color(this.strokeColor);
        componentCfg.cornerRadius = this.cornerRadius;
        componentCfg.height = this.height;
        // A missing margin is replaced by a default DDMargins stored back on this object. The four
        // reads below then never meet null, and later calls reuse the same default.
        if (this.margin == null)
            this.margin = new DDMargins();
        // The config holds margins as strings, so each side goes through String.valueOf; a left of
        // 8 becomes "8".
        componentCfg.marginLeft = String.valueOf(this.margin.left);
        componentCfg.marginTop = String.valueOf(this.margin.top);
        componentCfg.marginRight = String.valueOf(this.margin.right);
        componentCfg.marginBottom = String.valueOf(this.margin.bottom);
        componentCfg.textCurColor = parseColor2Color(this.textCurColor);
        componentCfg.textNorColor = parseColor2Color(this.textNorColor);
        componentCfg.textSize = this.textSize;

        // A new panel is built on every call and replaces any panel left on componentCfg, so no
        // values from an earlier mapping carry over.
        componentCfg.filterPanel = new DDFilterPanel();
        componentCfg.filterPanel.bg = parseImageColor2Color(this.filterPanelBg);
        componentCfg.filterPanel.btnCornerRadius = this.filterPanelBtnCornerRadius;
        componentCfg.filterPanel.buttonBg = parseImageColor2Color(this.filterPanelButtonBg);
        componentCfg.filterPanel.buttonTextColor = parseColor2Color(this.filterPanelButtonTextColor);
        componentCfg.filterPanel.cornerRadius = this.filterPanelCornerRadius;
        componentCfg.filterPanel.inputBoxBg = parseColor2Color(this.filterPanelInputBoxBg);
        componentCfg.filterPanel.inputCornerRadius = this.filterPanelInputCornerRadius;
        componentCfg.filterPanel.itemHeight = this.filterPanelItemHeight;
        componentCfg.filterPanel.strokeColor = parseColor2Color(this.filterPanelStrokeColor);
        componentCfg.filterPanel.strokeWidth = this.filterPanelStrokeWidth;
        componentCfg.filterPanel.textCurColor = parseColor2Color(this.filterPanelTextCurColor);
        componentCfg.filterPanel.textHintColor = parseColor2Color(this.filterPanelTextHintColor);
        componentCfg.filterPanel.textNorColor = parseColor2Color(this.filterPanelTextNorColor);
        componentCfg.filterPanel.textSize = this.filterPanelTextSize;
        // The divider is also rebuilt on each call and hangs off the new panel, so it has to be
        // created after the panel above.
        componentCfg.filterPanel.divider = new DDDivider();
        componentCfg.filterPanel.divider.bg = parseImageColor2Color(this.filterPanelDividerBg);
        componentCfg.filterPanel.divider.height = this.filterPanelDividerHeight;

        // This is the same null guard as for the outer margin: the default is kept on this object
        // before its sides are read.
        if (this.filterPanelDividerMargin == null)
            this.filterPanelDividerMargin = new DDMargins();
        componentCfg.filterPanel.divider.marginLeft = String.valueOf(this.filterPanelDividerMargin.left);
        componentCfg.filterPanel.divider.marginTop = String.valueOf(this.filterPanelDividerMargin.top);
        componentCfg.filterPanel.divider.marginRight = String.valueOf(this.filterPanelDividerMargin.right);
        componentCfg.filterPanel.divider.marginBottom = String.valueOf(this.filterPanelDividerMargin.bottom);
        // The parent mapping runs only after every field here is set, and its result is what
        // callers receive.
        return super.getMappingComponentCfg(mContext);
    }
}
