/*
 * Reads the server's JSON reply to an issue-creation request and reports the outcome of its owning
 * CreateIssueStep to the pipeline listener. A ret of 0 counts as success, while any other ret, or
 * a reply without ret, counts as failure. Four specific codes also delete the locally stored
 * issue.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Logger;
import com.android.volley.Response;

class CreateIssueListener implements Response.Listener {

	final PipelineStep.Listener listener;
	final CreateIssueStep owner;
	final Issue issue;
	CreateIssueListener(CreateIssueStep owner,PipelineStep.Listener listener,Issue issue)
	{
		this.owner = owner;
		this.listener  = listener;
		this.issue = issue;
	}
	
	public void handleResponse(JsonData response) 
	{
		
		Logger.debug(this,"In onResponse: "+response);
		if(response.has("ret"))
		{
			
			int ret = response.getInt("ret");
			if(ret==0)
			{
				listener.onSuccess(owner);
			}
			else if(ret ==100401 || ret ==100505 || ret ==100301 || ret ==100303)
			{
				// for these error codes the stored issue is deleted
				listener.onFailure(owner);
				// The listener is told about the failure before the issue is deleted.
				Logger.debug(this, "ERROR_CREATE_REPEAT Remove: call "+listener);
				issue.delete();
			}
			else
			{
				listener.onFailure(owner);
			}
			
		}
		else
		{
			listener.onFailure(owner);
		}
	}

	@Override
	public void onResponse(Object response) 
	{
		// The cast assumes the request delivers JsonData; any other type throws ClassCastException
		// here.
		handleResponse((JsonData)response);
	}
}
