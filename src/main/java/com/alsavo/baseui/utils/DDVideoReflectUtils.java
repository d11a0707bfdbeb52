/*
 * Asks a video player class, looked up by name through reflection, to handle the back key. A
 * missing class, any exception or a null result all count as not handled.
 */
package com.alsavo.baseui.utils;

import com.alsavo.app.mainui2.DDMainActivity2;
import com.alsavo.base.reflect.DDReflect;

/**
 * 视频播放器（反射调用，未集成时不处理）
 */
public class DDVideoReflectUtils {

    /**
     * 全屏播放时返回键先退出全屏
     *
     * @return 播放器处理了返回键
     */
    public static boolean backPress(DDMainActivity2 activity) {
        try {
            Boolean handled = DDReflect.on("fm.jiecao.jcvideoplayer_lib.JCVideoPlayer").call("backPress").get();
            return handled != null && handled;
        } catch (Exception e) {
            return false;
        }
    }
}
