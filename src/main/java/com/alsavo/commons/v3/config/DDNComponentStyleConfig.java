/*
 * Converts v3 attribute colors and image-or-color values into the older config DDColor used by
 * component configs. Both helpers return null for null input, and each non-null input yields a new
 * DDColor.
 */
package com.alsavo.commons.v3.config;

import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.style.DDStyleConfig;

public class DDNComponentStyleConfig extends DDStyleConfig {
	protected DDColor parseColor2Color(com.alsavo.commons.v3.attribute.DDColor v3Color) {
		DDColor config = null;
		if (v3Color != null) {
			config = new DDColor();
			config.aColor = v3Color.getHexColor();
			config.alpha = v3Color.getAlpha();
			// Keeps "#" plus everything after the first three characters of the hex string, so
			// "#FF112233" gives "#112233"; the alpha is carried separately.
			config.color = "#" + config.aColor.substring(3);
		}
		return config;
	}
    protected DDColor parseImageColor2Color(DDImageColor v3Color) {
        DDColor config = null;
        if (v3Color != null) {
            config = new DDColor();
            if (v3Color.isImage) {
                config.drawable = v3Color.image;
                config.isRepeat = v3Color.repeat;
            } else if (v3Color.color != null){
                config.aColor = v3Color.color.getHexColor();
                config.alpha = v3Color.color.getAlpha();
                config.color = "#" + config.aColor.substring(3);
            }
        }
        return config;
    }
}
