/*
 * Callbacks for the home screen: switch to a given module, or handle its left or right button.
 */
package com.alsavo.commons.interfaces;

import com.alsavo.commons.config.DDModule;

/**
 * 主界面事件：切换模块、左右按钮
 */
public interface DDHomeEvent {

    void switchModule(DDModule module);

    void moduleLeftClick();

    void moduleRightClick();
}
