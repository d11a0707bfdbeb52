/*
 * Rebuilds IssueInfo objects from a Parcel for Android's Parcelable mechanism, with the untyped
 * overrides delegating to the typed create and allocate methods.
 */
package com.bugtags.library.issue;

import android.os.Parcel;
import android.os.Parcelable;

final class IssueCreator implements Parcelable.Creator
{
	public IssueInfo create(Parcel in)
	{
		return new IssueInfo(in);
	}

	public IssueInfo[] allocate(int size)
	{
		return new IssueInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel in)
	{
		return create(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return allocate(size);
	}
}
