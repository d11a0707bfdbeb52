/*
 * Captures a Throwable as three strings: its class name, a reason and its full printed stack
 * trace. It serializes those three fields to a JSON object and reads them back with load. The
 * no-argument constructor leaves every string empty, so an ExceptionLog with no exception still
 * writes valid empty values.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.issue.JsonWriter;
import com.bugtags.library.utils.JsonData;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class ExceptionLog implements JsonWriter.Serializable {

    /** exception class name */
	private String name="";
    /** exception message, or the class name when there is none */
	private String reason="";
	/** exception stack */
	private String stack="";
	private ArrayList breadcrumbs;
	private String remark="";
    /** base constructor */
	public ExceptionLog()
	{
		breadcrumbs = new ArrayList();	
	}
	/** convenience constructor */
    public ExceptionLog(Throwable cause)
    {
       // Runs the base constructor first so that breadcrumbs is initialised on this path as well.
       this();
        String msg = cause.getMessage();
        String cls =  cause.getClass().getName();
        if(msg==null) msg = cls;
        this.name = cls;
        this.reason = msg;
        StringWriter buffer = new StringWriter();
        PrintWriter stackpw = new PrintWriter(buffer);
        cause.printStackTrace(stackpw);
        // Closing the PrintWriter flushes it, so the buffer holds the whole trace before it is
        // read.
        stackpw.close();    	
        this.stack = buffer.toString();
    }


	@Override
	public void writeTo(JsonWriter writer) throws IOException
	{
	    // Writes only name, reason and stack, the same three keys that load reads back.
	    writer.beginObject();
	    writer.name("name").value(name);
	    writer.name("reason").value(reason);
	    writer.name("stack").value(stack);
		writer.endObject();		
	}
	
	
	public void load(JsonData json) 
	{
		name = json.getString("name");
		reason = json.getString("reason");
		stack = json.getString("stack");
	}	
}
