package com.alsavo.commons.v2.config;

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
}
