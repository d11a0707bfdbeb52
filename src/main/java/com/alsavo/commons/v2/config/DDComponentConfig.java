/*
 * Describes one component or container: ids, container and component types, UI name, style objects
 * and child configs. Children are found by linear search on component_ui or id, first match
 * winning. Target settings map fields of a clicked content item onto the parameters of the
 * component it opens.
 */
package com.alsavo.commons.v2.config;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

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

    /**
     * Returns the first child whose component_ui equals the argument; TextUtils.equals is
     * null-tolerant, so a null argument matches a child whose component_ui is also null.
     */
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

    /** 点击后打开的组件（详情容器）id 及其参数（参数名 -> 内容字段名） */
    public String target_id;
    public Map<String, String> target_params;

    public String getTargetId() {
        return target_id;
    }

    /**
     * 目标组件的加载参数：按 target_params 从内容字段取值；未配置时传内容的 id
     */
    public Map<String, String> getTargetParams(Map<String, String> values) {
        // Example: target_params {cid: id, t: title} with values {id: 5, title: A} gives {cid: 5,
        // t: A}; without target_params the result is {id: 5}. A field missing from values maps to
        // null.
        Map<String, String> params = new HashMap<String, String>();
        if (target_params == null || target_params.isEmpty()) {
            params.put("id", values.get("id"));
        } else {
            for (Map.Entry<String, String> entry : target_params.entrySet()) {
                params.put(entry.getKey(), values.get(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * Only one constant exists; getType returns its string form, detail.
     */
    public enum COMPONENT_TYPE {
        DETAIL("detail");

        private final String type;

        COMPONENT_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
