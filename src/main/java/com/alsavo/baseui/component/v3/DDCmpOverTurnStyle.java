/*
 * Adds overturn settings on top of the item style. The mapping creates a new DDOverTurn on
 * componentCfg from the aspect ratio, roll style and roll time, then delegates to the item-style
 * mapping, which fills the title and backgrounds and returns the parent's result.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDOverTurn;
import com.google.gson.annotations.SerializedName;

public class DDCmpOverTurnStyle extends DDCmpItemStyle {

	/**
	 * 高宽比例
	 */
	@SerializedName(value="overTurnWhScale",alternate="overTurn_whScale")
	public float overTurnWhScale;
	/**
	 * 滚动效果
	 */
	@SerializedName(value="overTurnRollStyle",alternate="overTurn_rollStyle")
	public int overTurnRollStyle;
	/**
	 * 滚动速度
	 */
	@SerializedName(value="overTurnRollTime",alternate="overTurn_rollTime")
	public int overTurnRollTime;
	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// A new object replaces any earlier overturn section on every call, and it is filled
		// before super runs.
		componentCfg.overTurn = new DDOverTurn();
		componentCfg.overTurn.whScale = overTurnWhScale;
		componentCfg.overTurn.rollStyle = overTurnRollStyle;
		componentCfg.overTurn.rollTime = overTurnRollTime;
		return super.getMappingComponentCfg(context);
	}

}
