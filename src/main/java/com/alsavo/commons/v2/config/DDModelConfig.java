/*
 * Detail settings for a content model: detail component UI and content template; createDefault
 * sets the UI to detail and leaves the template null.
 */
package com.alsavo.commons.v2.config;

import java.io.Serializable;

/**
 * 内容模型（或节点）的详情配置：详情容器名和内容模板
 */
public class DDModelConfig implements Serializable {
    public String component_ui;
    public String content_tpl;

    public static DDModelConfig createDefault() {
        DDModelConfig config = new DDModelConfig();
        config.component_ui = "detail";
        return config;
    }
}
