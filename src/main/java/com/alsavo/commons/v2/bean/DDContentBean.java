package com.alsavo.commons.v2.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 内容：服务器返回的内容字段（key -> value）
 */
public class DDContentBean implements Serializable {
	public Map<String, String> maps = new HashMap<>();

	public DDContentBean() {
	}

	public DDContentBean(JSONObject t) {
		if (t != null) {
			Iterator<String> keys = t.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				maps.put(key, t.optString(key));
			}
		}
	}

	public String getValue(String key) {
		return maps.get(key);
	}

	public void setValue(String key, String value) {
		maps.put(key, value);
	}

	public String getTitle() {
		return getValue("title");
	}
}
