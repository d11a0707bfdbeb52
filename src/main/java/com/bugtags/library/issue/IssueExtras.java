/*
 * Gathers a snapshot of the SDK's log buffers, user data and a crash record, writes them as one
 * JSON object, and can rebuild the same fields from previously saved JSON. Either collect or load
 * must run before writeTo, because writeTo iterates the keys of userData and writes crashLog
 * without checking for null. setCrashLog can then replace the empty crash record that both of them
 * install.
 */
package com.bugtags.library.issue;

import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.log.BtgLog;
import com.bugtags.library.issue.log.ConsoleLog;
import com.bugtags.library.issue.log.ExceptionLog;
import com.bugtags.library.issue.log.UserData;
import com.bugtags.library.issue.log.UserStepLog;
import com.bugtags.library.utils.JsonData;

import java.io.IOException;
import java.util.Iterator;

public class IssueExtras implements JsonWriter.Serializable
{
	private String btgLog;
	
	private String consoleLog;
	
	private String userStep;
	
	private JsonData userData;
	
	private ExceptionLog crashLog;
	
	public void collect()
	{
		// When console tracking is off, the field is set to an empty string so that console_log is
		// still written with a value.
		if(SdkConfig.isTrackingConsoleLog())
		{
			consoleLog = ConsoleLog.getContent();
		}
		else 
		{
			consoleLog = "";
		}
		btgLog = BtgLog.getContent();
		userStep = UserStepLog.getContent();
		userData = JsonData.from(UserData.getAll());
		// Starts with an empty crash record; a real exception is attached later through
		// setCrashLog.
		crashLog = new ExceptionLog();
	}
	
	@Override
	public void writeTo(JsonWriter out) throws IOException
	{
		out.beginObject();
		
		out.name("btg_log").value(btgLog);
		out.name("user_step").value(userStep);
		out.name("console_log").value(consoleLog);
		
		out.name("user_data");
		// user_data is written as a nested object whose values are all read as strings, whatever
		// type they had in the stored data.
		out.beginObject();
		Iterator<String> keyIterator = userData.keys();
		while(keyIterator.hasNext())
		{
			String key = keyIterator.next();
			String value = userData.getString(key);
			out.name(key).value(value);
		}
		out.endObject();
		
		out.name("crash_log").write(crashLog);
		
		out.endObject();
	}
	
	public void setCrashLog(ExceptionLog exceptionLog)
	{
		crashLog = exceptionLog;
	}
	
	public void load(JsonData jo)
	{
		btgLog = jo.getString("btg_log");
		userStep = jo.getString("user_step");
		consoleLog = jo.getString("console_log");
		userData = jo.getJsonData("user_data");
		crashLog = new ExceptionLog();
		// The crash record is read through ExceptionLog.load from the nested crash_log object that
		// writeTo produced.
		crashLog.load(jo.getJsonData("crash_log"));
	}
}
