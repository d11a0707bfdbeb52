/*
 * Manages the on-disk issue directory held in the static storageDir. It makes issue ids and file
 * paths, writes serialized issues, and on request reloads stored issues and queues them again on
 * IssueManager. setStorageDir must succeed before writes or resends do anything, since each of
 * those returns early while storageDir is null. The two resend methods scan the directory on an
 * AsyncRunner thread and differ only in which stored states they pick.
 */
package com.bugtags.library.issue.relay;

import android.text.TextUtils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.IssueImage;
import com.bugtags.library.utils.AsyncRunner;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.StreamUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class IssueStorage
{
	
	public static String newIssueId()
	{
		// Produces ids made of android_ followed by a random UUID string.
		return String.format("%s_%s", "android", UUID.randomUUID().toString());
	}	

	static String tag = "IssueStore";
	static String storageDir = null;
	/**
	 * Creates the directory if needed; if it still does not exist afterwards, storageDir goes back
	 * to null, which turns off writes and resends.
	 */
	public static void setStorageDir(String dir)
	{
		storageDir = dir;
		File f = new File(storageDir);
		f.mkdirs();
		if(!f.exists())
		{
			Logger.warn(tag, "Prepare issue storage failed");
			storageDir = null;
		}
	}
	
	/**
	 * storageDir is only checked for null, so the file may lie anywhere, and its parent
	 * directories are created. I/O errors are printed rather than thrown, and the writer is closed
	 * in every case.
	 */
	public static void writeIssueFile(String data,String filePath)
	{
		if(storageDir==null)
		{
			Logger.warn(tag, "Issue storage write failed, dir == null");
			return;
		}
		FileWriter writer = null;
		try
		{
			File file = new File(filePath);
			// getParentFile returns null for a bare file name, so filePath needs a directory part.
			file.getParentFile().mkdirs();
			Logger.debug(tag, file.getAbsolutePath());
			writer = new FileWriter(file);
			writer.write(data);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			StreamUtils.closeQuietly(writer);
		}
	}
	
	public static void resendAll()
	{
		if(storageDir==null)
		{
			Logger.warn(tag, "Issue storage resendAll failed, dir == null");
			return;
		}
		Logger.warn(tag, "resendAll:");
		AsyncRunner.execute(new Runnable() {
            public void run() {
            	File dir = new File(storageDir);
            	if(dir.exists() && dir.isDirectory())
            	{
            		File[] list = dir.listFiles();
            		if(list != null && list.length > 0)
            		{
	            		for(File f:list)
	            		{
	            			Issue issue = new Issue();
	            			try
	            			{
								issue.load(f);
								// The state is reset to 0 before resending, whatever state the
								// file held.
								issue.setState(0);
								Logger.debug(tag, "send legacy:" + issue);
								// An image reference whose file no longer exists is cleared before
								// resending.
								removeMissingImage(issue);
								IssueManager.getInstance().sendAsync(issue);
							}
							catch(Exception e)
							{
								e.printStackTrace();
								Logger.debug(this, "error detected, delete issue in file:"+ f);
								 // A file that fails to load or queue leads to delete on the
								 // partly filled issue, and the loop goes on with the next file.
								 issue.delete();
							}
	            		}
            		}
            	}
            	else 
            	{
            		Logger.warn(tag, "issue dir not exist!");	
				}
            }
        });
	}
	
	/**
	 * Leaves the issue untouched when there is no image, when its path is null or empty, or when
	 * the file exists. Only a non-empty path to a missing file clears the image.
	 */
	static void removeMissingImage(Issue issue)
	{
		IssueImage image = issue.getImage();
		if(image!=null)
		{
			String filename = image.getPath();
			if(!TextUtils.isEmpty(filename))
			{
				File f = new File(filename);
				if(f.exists()) return;
				Logger.debug(tag,"remove image from issue");
				issue.setImage(null);
			}
		}
		
	}
	
	public static void resendErrors()
	{
		if(storageDir==null)
		{
			Logger.warn(tag, "Issue storage resendAll failed, dir == null");
			return;
		}
		Logger.warn(tag, "try resend:");
		AsyncRunner.execute(new Runnable() {
            public void run() {
            	File dir = new File(storageDir);
            	if(dir.exists() && dir.isDirectory())
            	{
            		File[] list = dir.listFiles();
            		if(list != null && list.length > 0)
            		{
	            		for(File f:list)
	            		{
	            			Issue issue = new Issue();
	            			try
	            			{
								issue.load(f);
								// Only issues stored in state 2 are resent; others are loaded and
								// left as they are.
								if(issue.getState() == 2)
								{
									issue.setState(0);
									removeMissingImage(issue);
									Logger.debug(tag, "send legacy error:" + issue);
									IssueManager.getInstance().sendAsync(issue);
								}
								
							}
							catch(Exception e)
							{
								e.printStackTrace();
								Logger.debug(this, "error detected, delete issue in file:"+ f);
								issue.delete();
							}
	            		}
            		}
            	}
            	else 
            	{
            		Logger.warn(tag, "issue dir not exist!");	
				}
            }
        });
	}

	public static String newIssuePath()
	{
		// With storageDir set to /data/issues, the result has the form
		// /data/issues/<millis>_<uuid>. While storageDir is null, String.format writes the text
		// null as the prefix.
		return String.format("%s/%d_%s", storageDir,System.currentTimeMillis(),UUID.randomUUID().toString());
	}
}
