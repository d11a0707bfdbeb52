/*
 * Builds a tree of nodes from a JSON array, recursing into each node's childs array.
 */
package com.alsavo.commons.v2.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目：id、name，子栏目 childs
 */
public class DDNodeBean {
	public String id;
	public String name;
	public ArrayList<DDNodeBean> childs;

	public static List<DDNodeBean> parse(JSONArray t) {
		ArrayList<DDNodeBean> nodes = new ArrayList<DDNodeBean>();
		// A null array yields an empty list, and entries that are not JSON objects are skipped.
		for (int i = 0; t != null && i < t.length(); i++) {
			JSONObject json = t.optJSONObject(i);
			if (json == null) {
				continue;
			}
			DDNodeBean node = new DDNodeBean();
			node.id = json.optString("id");
			node.name = json.optString("name");
			JSONArray childs = json.optJSONArray("childs");
			if (childs != null) {
				// The cast holds because parse always builds an ArrayList; childs stays null when
				// the key is absent.
				node.childs = (ArrayList<DDNodeBean>) parse(childs);
			}
			nodes.add(node);
		}
		return nodes;
	}
}
