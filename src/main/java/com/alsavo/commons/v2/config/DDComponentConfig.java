package com.alsavo.commons.v2.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 组件（容器）配置：模块的容器类型、组件类型和样式
 */
public class DDComponentConfig implements Serializable {
    public String id;
    public String module_id;
    public String container_type;
    public String component_type;
    public String component_ui;
    public int ori_component_id;
    /** 解析后的样式对象 */
    public Object style;
    public List<DDComponentConfig> children;
    /** 样式 json 文件（assets 中的路径）：{"style": {..}, "children": [..], "widgets": {"控件id": {..}}} */
    public String style_file;
    /** 控件样式（控件 id -> json），也可写在样式文件中 */
    public Object widgets;

    /**
     * 表单组件的配置
     */
    public DDComponentConfig getCmpFormConfig() {
        return getComponentConfigByComponentUI("item_form");
    }

    public DDComponentConfig getComponentConfigByComponentUI(String componentUi) {
        if (children != null) {
            for (DDComponentConfig child : children) {
                if (TextUtils.equals(child.component_ui, componentUi)) {
                    return child;
                }
            }
        }
        return null;
    }

    public DDComponentConfig getComponentConfigById(String component_id) {
        if (children != null) {
            for (DDComponentConfig child : children) {
                if (TextUtils.equals(child.id, component_id)) {
                    return child;
                }
            }
        }
        return null;
    }
}
