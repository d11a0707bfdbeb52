package com.alsavo.base.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 对象转 json
 */
public class DDCovertToJson {

    /**
     * Map（可嵌套 Map / List）转 json 字符串
     */
    public static String map2json(Map map) {
        return new Gson().toJson(map);
    }
}
