package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.baseui.user.DDMemberManager;

import org.json.JSONArray;

import java.io.File;

/**
 * 上传接口：返回上传后的图片对象数组，顺序与上传的文件相同
 */
public class DDUploadRest {
	private static DDUploadRest instance;

	public static DDUploadRest get() {
		if (instance == null) {
			instance = new DDUploadRest();
		}
		return instance;
	}

	/**
	 * 上传一张本地图片
	 */
	public void uploadImage(String path, ObjectRCB<JSONArray> callback) {
		DDParamter params = new DDParamter();
		params.put("member_id", DDMemberManager.getMemberId());
		params.put("file", new File(path));
		DDRest.POST("upload/images", params, callback);
	}
}
