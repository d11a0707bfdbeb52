/*
 * Serializable wrapper for a container's string load parameters.
 */
package com.alsavo.commons.v2.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 容器的加载参数
 */
public class DDParams implements Serializable {
    public HashMap<String, String> params = new HashMap<String, String>();

    public void setParams(Map<String, String> paramsMap) {
        // Copies the map, so later changes to the caller's map do not affect params; a null map
        // makes the HashMap constructor throw.
        params = new HashMap<String, String>(paramsMap);
    }
}
