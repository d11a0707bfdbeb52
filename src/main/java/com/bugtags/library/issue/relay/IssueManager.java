/*
 * Singleton front end that creates issues and hands them on to storage and sending. buildIssue
 * assembles a fresh Issue with a new id, the given type, the SDK version, collected device info
 * and extras, and a new storage path. Feedback, caught exceptions and uncaught crashes each build
 * one, using type 4 for feedback and 3 for exceptions. They route it through dispatch, which saves
 * it and then passes it to IssueSender. Feedback and the async helpers run on AsyncRunner, while
 * crash and caught-exception handling run on the caller's thread.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.DeviceInfo;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueExtras;
import com.bugtags.library.issue.IssueImage;
import com.bugtags.library.issue.log.ExceptionAppendix;
import com.bugtags.library.issue.log.ExceptionLog;
import com.bugtags.library.utils.AsyncRunner;
import com.bugtags.library.utils.Callback;
import com.bugtags.library.utils.Logger;

import java.io.File;

public class IssueManager
{
	private ExceptionAppendix.Handler exceptionAppendixHandler;

	private Issue buildIssue(int type)
	{
		Issue issue = new Issue();
		issue.setId(IssueStorage.newIssueId());
		issue.setType(type);
		issue.setSdkVersion(SdkConfig.getSdkVersion());
		// The device info object comes from LocationTracker and is refreshed with collect before
		// it is attached.
		DeviceInfo deviceInfo = LocationTracker.getInstance().getIssueHandler();
		deviceInfo.collect();
		
		issue.setDeviceInfo(deviceInfo);
		IssueExtras extras = new IssueExtras();
		extras.collect();
		issue.setExtras(extras);
		// The path is built from IssueStorage's current directory, so this must run after
		// setStorageDir has succeeded.
		issue.setFilePath(IssueStorage.newIssuePath());
		return issue;
	}

	public static IssueManager getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The holder class defers creating the instance until getInstance is first called, and JVM
	 * class initialization makes that creation happen once.
	 */
	private static class InstanceHolder
	{
		private static final IssueManager INSTANCE = new IssueManager();
	}

	
	 final void dispatch(Issue issue)
	{
		try
		{
			// Saving comes before sending. If either call throws, the issue is deleted and the
			// error is only printed, so callers never see it.
			issue.save();
			IssueSender.getInstance().send(issue);
		}
		catch(Exception e)
		{
			issue.delete();
			e.printStackTrace();
		}	 
	}

	public void buildIssueAsync(final int type, final Callback callback)
	{
		AsyncRunner.execute(new Runnable() {
			public void run()
			{
				Issue issue = buildIssue(type);
				Logger.debug(this, "build issue async succeed:" + issue);
				// The callback is optional; with a null one the built issue is simply discarded.
				if (callback != null)
				{
					callback.onResult(IssueManager.this, issue);
				}
			}
		});
	}

	public void saveAsync(Issue issue)
	{
		AsyncRunner.execute(new SaveIssueTask(this,issue));
	}

	public void sendAsync(Issue issue)
	{
		AsyncRunner.execute(new SendIssueTask(this,issue));
	}

	public void setExceptionAppendixHandler(ExceptionAppendix.Handler handler)
	{
		this.exceptionAppendixHandler = handler;
	}

	public void submitFeedback(final String feedbackContent)
	{
		// A null feedback string is logged and dropped without building an issue; an empty string
		// is still sent.
		if(feedbackContent==null)
		{
			Logger.debug(this,"Feedback content should not be null!");
			return;
		}
		AsyncRunner.execute(new Runnable()
		{
			public void run()
			{
				Issue issue = buildIssue(4);
				issue.setContent(feedbackContent);
				dispatch(issue);
			}
		});
	}

	/**
	 * Builds a crash issue, attaching the appendix screenshot when one exists
	 */
	public void handleUncaughtException(final Thread thread, final Throwable ex)
	{
		try
		{
			 Issue issue = buildIssue(3);
			    Logger.debug(this, "mExceptionAppendixHandler:" + exceptionAppendixHandler);
				boolean isTakingScreenshot = false;
				// A screenshot is attached only when crash screenshots are enabled, a handler is
				// set, and the path it returns names an existing file.
				if (SdkConfig.isCrashWithScreenshot() && exceptionAppendixHandler != null)
				{
					String filePath = exceptionAppendixHandler.getScreenshotPath();
					Logger.debug(this, "filePath:" + filePath);
					if (filePath != null && new File(filePath).exists()) {
						isTakingScreenshot = true;
						IssueImage feedbackImage = new IssueImage();
						feedbackImage.setPath(filePath);
						issue.setImage(feedbackImage);
					}
				}
				ExceptionLog exception = new ExceptionLog(ex);
				issue.getExtras().setCrashLog(exception);
				
				if (isTakingScreenshot)
				{
					// with a screenshot the issue is only stored here, not dispatched
					issue.save();
				}
				else
				{
					dispatch(issue);
				}
		}
		catch(Exception e)
		{
			// Any exception while building, saving or dispatching is swallowed here, so crash
			// handling itself does not throw.
			e.printStackTrace();
		}
	}
	
	/**
	 * Explicitly report a caught exception
	 */
	public void reportException(Throwable cause) 
	{
		try
		{
			// Unlike the crash path, no screenshot is attached and the issue is always dispatched.
			Issue issue = buildIssue(3);
			ExceptionLog exception = new ExceptionLog(cause);
			issue.getExtras().setCrashLog(exception);
			dispatch(issue);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
