/*
 * Copies a filter-node style, read under its plain field names with no alternate keys declared,
 * onto the inherited componentCfg. It then hands over to the parent mapping and returns that
 * mapping's result. Float sizes are narrowed to int, and only the left and right margins are
 * written here.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;

public class DDComponentStyleFilterNode extends DDNComponentStyleConfig {
    public float strokeWidth;
    public DDColor strokeColor;
    public DDImageColor bg;
    public float cornerRadius;
    public boolean isVisiable;
    public int space;
    public boolean isSplit;
    public DDColor cursorColor;
    public int cursorType;
    public DDColor textCurColor;
    public DDColor textNorColor;
    public int height;
    public int textSize;
    public int marginLeft;
    public int marginRight;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context mContext) {
        // The cast truncates toward zero, so a width of 2.7 becomes 2 and -1.5 becomes -1;
        // cornerRadius below is narrowed the same way.
        componentCfg.strokeWidth = (int) this.strokeWidth;
        componentCfg.strokeColor = parseColor2Color(this.strokeColor);
        componentCfg.cornerRadius = (int) this.cornerRadius;
        componentCfg.isVisiable = this.isVisiable;
        componentCfg.space = this.space;
        componentCfg.isSplit = this.isSplit;
        componentCfg.cursorColor = parseColor2Color(this.cursorColor);
        componentCfg.cursorType = this.cursorType;
        componentCfg.textCurColor = parseColor2Color(this.textCurColor);
        componentCfg.textNorColor = parseColor2Color(this.textNorColor);
        componentCfg.height = this.height;
        componentCfg.textSize = this.textSize;
        componentCfg.bg = parseImageColor2Color(this.bg);
        // itemCount is not declared in this class; the inherited value is copied unchanged.
        componentCfg.itemCount = this.itemCount;
        // Margins are stored as strings, so 12 becomes "12"; top and bottom margins are not
        // touched by this method.
        componentCfg.marginLeft = String.valueOf(this.marginLeft);
        componentCfg.marginRight = String.valueOf(this.marginRight);
        return super.getMappingComponentCfg(mContext);
    }
}
