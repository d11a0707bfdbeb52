/*
 * Posts local images to the upload endpoint as the current member. Several files are sent strictly
 * one after another, and the first image object of each reply is gathered in order. get() returns
 * a lazily created shared instance.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.baseui.user.DDMemberManager;

import org.json.JSONArray;

import java.io.File;
import java.util.List;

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

	/**
	 * 投稿图片：逐张上传，每张完成后 onProgress(总数, 已传数)，全部完成后按顺序返回图片对象数组
	 */
	public void uploadContributeImages(final List<String> paths, final ObjectRCB<JSONArray> callback) {
		final JSONArray images = new JSONArray();
		// Expects at least one path. The same callback is reused for every file, and the array's
		// length is both the progress count and the index of the next path: with three paths it
		// reports (3,1), (3,2), (3,3) and then succeeds. An empty reply stops the chain with an
		// error.
		uploadImage(paths.get(0), new ObjectRCB<JSONArray>() {
			@Override
			public void onSuccess(JSONArray t) {
				if (t == null || t.length() == 0) {
					callback.onError(new NetCode(com.alsavo.base.http.NetCode.DATA_ERROR.code, "图片上传出错了"));
					return;
				}
				images.put(t.opt(0));
				callback.onProgress(paths.size(), images.length());
				if (images.length() < paths.size()) {
					uploadImage(paths.get(images.length()), this);
				} else {
					callback.onSuccess(images);
				}
			}

			@Override
			public void onError(NetCode code) {
				callback.onError(code);
			}
		});
	}
}
