/*
 * Holds one issue annotation and moves it between three forms: an Android Parcel, JSON written
 * through JsonWriter, and JSON read back by load. The annotation is a description, a screen
 * position in both pixels and screen fractions, and direction, type, priority and assignee values.
 * The Parcel constructor and writeToParcel must handle fields in the same order, and writeTo and
 * load must use the same keys, or a round trip scrambles values. Setters return this so calls can
 * be chained.
 */
package com.bugtags.library.issue;

import android.os.Parcel;
import android.os.Parcelable;

import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Utils;

import java.io.IOException;

public class IssueInfo implements Parcelable, JsonWriter.Serializable
{
	/**
	 * The fraction fields pointX and pointY are derived only in setPixelX and setPixelY; Parcel
	 * and JSON restores take both copies as stored, without recomputing one from the other.
	 */
	private String description = "";
	private double pointX = 0.0d;
	private long pixelX = 0L;
	private double pointY = 0.0d;
	private long pixelY = 0L;
	private int direction;
	/**
	 * Defaults to 2 unless setType, a Parcel or load sets another value.
	 */
	private int type = 2;
	private int priority;
	private String assignee;
	
	/**
	 * Reads in exactly the order writeToParcel writes: a string, then double, long, double, long,
	 * then three ints and a string.
	 */
	IssueInfo(Parcel in)
	{
		description = in.readString();
		pointX = in.readDouble();
		pixelX = in.readLong();
		pointY = in.readDouble();
		pixelY = in.readLong();
		direction = in.readInt();
		type = in.readInt();
		priority = in.readInt();
		assignee = in.readString();
	}

	public IssueInfo()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public IssueInfo setDescription(String description)
	{
		this.description = description;
		return this;
	}

	public String getDescription()
	{
		return description;
	}

	public IssueInfo setDirection(int direction)
	{
		this.direction = direction;
		return this;
	}

	public IssueInfo setPixelX(long x)
	{
		this.pixelX = x;
		// Example: x 540 with Utils.screenWidth 1080 gives pointX 0.5; the float cast makes this a
		// floating division, so the fraction is not truncated to 0.
		pointX = ((float) x / Utils.screenWidth);
		return this;
	}

	public IssueInfo setPixelY(long y)
	{
		this.pixelY = y;
		pointY = ((float) y / Utils.screenHeight);
		return this;
	}

	public String toString()
	{
		return super.toString() + " des: " + description + " x: " + pointX + " y: " + pointY + " dir: " + direction + " type: " + type + " priority: " + priority+"assignee: "+assignee;
	}

	@Override
	public void writeTo(JsonWriter writer) throws IOException
	{
		writer.beginObject();
		writer.name("des").value(description);
		writer.name("x").number(pointX);
		writer.name("px").number(pixelX);
		writer.name("y").number(pointY);
		writer.name("py").number(pixelY);
		writer.name("dir").number(direction);
		writer.name("type").number(type);
		writer.name("priority").number(priority);
		writer.name("assignee").value(assignee);
		writer.endObject();
	}
	
	public void load(JsonData json)
	{
		description = json.getString("des");
		pointX = json.getDouble("x");
		pixelX = json.getLong("px");
		pointY = json.getDouble("y");
		pixelY = json.getLong("py");
		direction = json.getInt("dir");
		type = json.getInt("type");
		priority = json.getInt("priority");
		assignee = json.getString("assignee");
	}

	public int getType()
	{
		return type;
	}

	public IssueInfo setType(int type)
	{
		this.type = type;
		return this;
	}

	public IssueInfo setPriority(int priority)
	{
		this.priority = priority;
		return this;
	}

	public int getPriority()
	{
		return priority;
	}

	public IssueInfo setAssignee(String assignee)
	{
		this.assignee = assignee;
		return this;
	}

	public String getAssignee()
	{
		return assignee;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(description);
		dest.writeDouble(pointX);
		dest.writeLong(pixelX);
		dest.writeDouble(pointY);
		dest.writeLong(pixelY);
		dest.writeInt(direction);
		dest.writeInt(type);
		dest.writeInt(priority);
		dest.writeString(assignee);
	}
	
	public static final Parcelable.Creator CREATOR = new IssueCreator();
}
