/*
 * Maps three weather settings, each readable under a camel-case or underscore JSON key, onto a
 * fresh DDWeather attached to the inherited componentCfg. It then returns the result of the parent
 * mapping.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDWeather;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleWeather extends DDComponentStyle {

    @SerializedName(value = "weatherStyle", alternate = "weather_style")
    public int weatherStyle;
    @SerializedName(value = "weatherMargin", alternate = "weather_margin")
    public DDMargins weatherMargin;
    @SerializedName(value = "weatherBg", alternate = "weather_bg")
    public DDImageColor weatherBg;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context mContext) {
        // A new DDWeather replaces any earlier one on each call, so no values from a previous
        // mapping remain.
        componentCfg.weather = new DDWeather();
        componentCfg.weather.style = this.weatherStyle;
        // A missing margin gets a default DDMargins kept on this object. The sides are then copied
        // as they are, without the string conversion other margin fields in this package use.
        if (this.weatherMargin == null)
            this.weatherMargin = new DDMargins();
        componentCfg.weather.marginLeft = this.weatherMargin.left;
        componentCfg.weather.marginTop = this.weatherMargin.top;
        componentCfg.weather.marginRight = this.weatherMargin.right;
        componentCfg.weather.marginBottom = this.weatherMargin.bottom;
        componentCfg.weather.bg = parseImageColor2Color(this.weatherBg);
        return super.getMappingComponentCfg(mContext);
    }
}
