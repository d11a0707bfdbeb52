package com.alsavo.commons.v2.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.commons.bean.DDImage;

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

	/**
	 * 封面图（indexpic），没有时为 null
	 */
	public DDImage getCover() {
		return DDJsonUtils.parseBean(getValue("indexpic"), DDImage.class);
	}

	/**
	 * 附件（__attachments__ 的 json）
	 */
	public String getAttachments() {
		return getValue("__attachments__");
	}
}
