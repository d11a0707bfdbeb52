/*
 * Bridges Volley's error callback to the issue pipeline by logging the error and reporting the
 * owning CreateIssueStep as failed to its step listener.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.utils.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreateIssueErrorListener implements Response.ErrorListener {

	final PipelineStep.Listener listener;
	final CreateIssueStep owner;
	CreateIssueErrorListener(CreateIssueStep owner,PipelineStep.Listener listener)
	{
		this.owner = owner;
		this.listener  = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
		Logger.debug(this,"In onErrorResponse: "+error);
		listener.onFailure(owner);		
	}
}
