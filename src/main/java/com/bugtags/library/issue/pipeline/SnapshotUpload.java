/*
 * Pipeline step that uploads an issue's screenshot file as a multipart POST to /files/upload and
 * records the key the server returns for later steps. execute queues the request on CachedHttp and
 * returns at once. The outcome arrives later through the success or error callback, and each
 * callback reports this step to the given listener. On a non-zero ret the code is kept in
 * errorCode for callers to inspect.
 */
package com.bugtags.library.issue.pipeline;

import android.text.TextUtils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueImage;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.MultipartRequest;
import com.bugtags.library.network.RequestConfig;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Logger;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;

public class SnapshotUpload  extends PipelineStep{

	public SnapshotUpload(Issue issue,IssueImage image)
	{
		super(issue);
		this.image = image;
	}
	private IssueImage image;	
	/**
	 * Stays 0 unless a reply carries a non-zero ret.
	 */
	int errorCode;	
	String uploadedKey;
	
	public String getUploadedKey()
	{
		return uploadedKey;
	}
	
	@Override
	public void execute(final PipelineStep.Listener listener)
	{
		// A finished step sends nothing and never calls the listener.
		if(isFinished()) return;
		RequestConfig req = new RequestConfig.Builder().path("/files/upload").method(Request.Method.POST).build();
		MultipartRequest mpr = new MultipartRequest(req, new Response.Listener() {

			@Override
			public void onResponse(Object resp) {

				JsonData response = (JsonData) resp;
				Logger.debug(this, "MultipartRequest Succeed: " + response);
				if(response.has("ret"))
				{
					int ret = response.getInt("ret");
					if(ret==0)
					{
						JsonData uploadData =response.getJsonData("data");
						uploadedKey = uploadData.getString("key");
					}
					else
					{
						errorCode =response.getInt("ret");
					}
				}
				// Success is decided only by whether uploadedKey holds a non-empty string, not by
				// ret directly.
				if(!TextUtils.isEmpty(uploadedKey))
				{
					listener.onSuccess(SnapshotUpload.this);
				}
				else
				{
					listener.onFailure(SnapshotUpload.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.debug(this, "MultipartRequest Error: " + error);
				// Network or HTTP errors arrive here and leave errorCode and uploadedKey
				// untouched.
				listener.onFailure(SnapshotUpload.this);
			}
		});

		mpr.addTextPart("type", "snapshot");
		// The path is taken from the image as is; whether the file exists is not checked here.
		mpr.addFilePart("file", new File(image.getPath()));
		CachedHttp.add(mpr);

	
	}
	public IssueImage getImage()
	{
		return image;
	}
	public int getErrorCode()
	{
		return errorCode;
	}
}
