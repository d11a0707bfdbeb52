/*
 * Loads the app configuration once from an asset JSON file with Gson and keeps it in static fields
 * that the rest of the app reads through lookup methods. init must run before any lookup, because
 * the lists and the model map are null until then. After init, a missing section becomes an empty
 * list or map, while appConfig, menu and the detail container stay null if absent. Lookups scan
 * linearly and return the first match or null.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v2.config.DDModelConfig;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用配置：启动时从 assets/config.json 读取
 */
public class DDConfig {
    public static final String CONFIG_FILE = "config.json";

    public static AppConfig appConfig;
    public static MenuConfig menu;
    public static List<DDModule> moduleList;
    public static List<DDComponentConfig> componentList;

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            // Gson maps JSON keys to ConfigFile fields by name, so the file's top-level keys must
            // be appConfig, menu, modules, components, models and detail_container.
            ConfigFile config = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ConfigFile.class);
            in.close();
            appConfig = config.appConfig;
            menu = config.menu;
            moduleList = config.modules == null ? new ArrayList<DDModule>() : config.modules;
            componentList = config.components == null ? new ArrayList<DDComponentConfig>() : config.components;
            modelMap = config.models == null ? new HashMap<String, DDModelConfig>() : config.models;
            detailContainer = config.detail_container;
        } catch (Exception e) {
            // Any read or parse failure, including a missing file, ends in an unchecked exception,
            // so start-up stops instead of continuing with no configuration.
            throw new IllegalStateException("read " + CONFIG_FILE + " failed", e);
        }
    }

    public static DDModule getModule(String module_id) {
        for (DDModule module : moduleList) {
            // TextUtils.equals treats two nulls as equal, so a null id matches the first module
            // that has no id.
            if (TextUtils.equals(module.id, module_id)) {
                return module;
            }
        }
        return null;
    }

    /**
     * 模块的容器配置
     */
    public static DDComponentConfig getComponentConfig(String module_id) {
        for (DDComponentConfig config : componentList) {
            if (TextUtils.equals(config.module_id, module_id)) {
                return config;
            }
        }
        return null;
    }

    /**
     * 主菜单中显示的模块
     */
    public static List<DDModule> getMainShowModuleList(List<DDModule> modules) {
        List<DDModule> list = new ArrayList<DDModule>();
        for (DDModule module : modules) {
            // Filters the list passed in, not moduleList, keeping its order and returning a new
            // list.
            if (!module.hide) {
                list.add(module);
            }
        }
        return list;
    }

    /**
     * Mirrors the file's top level for parsing only. init copies its fields into the static
     * fields.
     */
    private static class ConfigFile {
        AppConfig appConfig;
        MenuConfig menu;
        List<DDModule> modules;
        List<DDComponentConfig> components;
        Map<String, DDModelConfig> models;
        DDComponentConfig detail_container;
    }

    public static class AppConfig {
        public AppInfo appInfo;
        public Extras extras;

        public static class AppInfo {
            public String id;
            public String guid;
            public String mainui;
            /** 有赞精简版 */
            public boolean youzanLite;

            public boolean isYouzanLite() {
                return youzanLite;
            }
        }

        public static class Extras {
            public boolean uCenterInSetting;
            public boolean isPreview;
        }
    }

    /**
     * 侧滑菜单配置
     */
    public static class MenuConfig {
        public DDColor bg;
        public DDColor dividerBg;
        public String dividerSpace;
        public int eachLineCount;
        public String iconHeight;
        public int iconTextPosition;
        public String iconTextSpace;
        public float iconWHScale;
        public int itemGravity;
        public String itemPaddingLeft;
        public float layoutWHScale;
        public int listGravity;
        public String paddingBottom;
        public String paddingLeft;
        public String paddingRight;
        public String paddingTop;
        public float shadowAlpha;
        public float slidingLeftScale;
        public float slidingRightScale;
        public int slidingType;
        public boolean textIsVisiable;
        public String textSize;
    }

    /** 内容模型（或节点 id） -> 详情配置：config.json 的 "models" */
    private static Map<String, DDModelConfig> modelMap;
    /** 默认的详情容器：config.json 的 "detail_container" */
    private static DDComponentConfig detailContainer;

    public static DDModelConfig getModelConfig(String node_id) {
        // A null id returns null without touching the map. Before init the map itself is null, so
        // any other lookup then throws NullPointerException.
        return node_id == null ? null : modelMap.get(node_id);
    }

    /**
     * 按 id 找组件配置（模块的组件及其子组件）
     */
    public static DDComponentConfig getComponentConfigById(String cid) {
        if (TextUtils.isEmpty(cid) || componentList == null) {
            return null;
        }
        for (DDComponentConfig config : componentList) {
            // Each top-level configuration is checked by its own id first, then asked to search
            // its sub-components, so the first match in list order wins.
            DDComponentConfig found = TextUtils.equals(config.id, cid) ? config : config.getComponentConfigById(cid);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the detail_container section as parsed, or null when the file has none or init has
     * not run.
     */
    public static DDComponentConfig getDetailContainerComponentConfig() {
        return detailContainer;
    }
}
