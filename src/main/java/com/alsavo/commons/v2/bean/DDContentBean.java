/*
 * Holds one server content record as a flat string map built from a JSONObject, with getters for
 * common keys. Node ids are split from the comma-separated node_id, and the pics value is handled
 * as a JSON array string that combineIndex2Pics rewrites and getPhotosByKey reads; both go through
 * getPics, which yields an empty array when pics is missing or malformed.
 */
package com.alsavo.commons.v2.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.commons.bean.DDImage;
import org.json.JSONArray;
import java.util.ArrayList;
import java.util.List;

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

    public String getModel() {
        return getValue("model");
    }

    public String getNode() {
        List<String> nodes = getNodes();
        // Returns the first node id, or null when node_id is absent or has no non-blank entries.
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * 内容所属节点：node_id 以逗号分隔
     */
    public List<String> getNodes() {
        List<String> nodes = new ArrayList<String>();
        String node_id = getValue("node_id");
        if (node_id != null) {
            // Example: " 3, ,7" gives [3, 7]; entries are trimmed and blank ones dropped.
            for (String node : node_id.split(",")) {
                if (node.trim().length() > 0) {
                    nodes.add(node.trim());
                }
            }
        }
        return nodes;
    }

    /**
     * 把索引图放到图集（pics，json 数组）的最前面
     */
    public void combineIndex2Pics(String indexpic) {
        JSONArray pics = getPics();
        JSONArray combined = new JSONArray();
        // The index picture goes first, then the existing items in order; pics [a,b] with indexpic
        // c becomes [c,a,b], and a c already present stays, giving two copies.
        combined.put(indexpic);
        for (int i = 0; i < pics.length(); i++) {
            combined.put(pics.opt(i));
        }
        setValue("pics", combined.toString());
    }

    /**
     * 图集（pics）中的图片
     */
    public List<DDPhotoBean> getPhotosByKey(DDComponentBean cur_componentBean) {
        List<DDPhotoBean> photos = new ArrayList<DDPhotoBean>();
        JSONArray pics = getPics();
        for (int i = 0; i < pics.length(); i++) {
            Object pic = pics.opt(i);
            // Each item is parsed as DDImage; when parsing yields null, the raw item text is used
            // as the photo url.
            DDImage image = DDJsonUtils.parseBean(String.valueOf(pic), DDImage.class);
            photos.add(new DDPhotoBean(image == null ? String.valueOf(pic) : image.toString()));
        }
        return photos;
    }

    private JSONArray getPics() {
        try {
            // A missing or non-array pics value makes the JSONArray constructor throw; catching it
            // means callers always get an array, possibly empty.
            return new JSONArray(getValue("pics"));
        } catch (Exception e) {
            return new JSONArray();
        }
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
