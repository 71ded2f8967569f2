/*
 * Holds colors, a title, a type, a font color and a time, read from JSON by Gson and carried
 * between Android components as a Parcelable.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubLightInfoItem implements Parcelable{

	/**
	 * color : ["#1966d4","#2a6dd3"]
	 * title : 没事请亲吻我
	 * type : 1
	 * fontcolor : #ff0055
	 */

	@SerializedName("color")
	public List<String> mColor;
	@SerializedName("title")
	public String mTitle;
	@SerializedName("type")
	public int mType;
	@SerializedName("fontcolor")
	public String mFontColor;

	/**
	 * Starts at 500 from the field initializer; the Parcel constructor replaces it with the value
	 * read from the parcel.
	 */
	@SerializedName("time")
	public long mTime = 500;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; reordering either side
	 * shifts every later value.
	 */
	protected ClubLightInfoItem(Parcel in) {
		mColor = in.createStringArrayList();
		mTitle = in.readString();
		mType = in.readInt();
		mFontColor = in.readString();
		mTime = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeStringList(mColor);
		parcel.writeString(mTitle);
		parcel.writeInt(mType);
		parcel.writeString(mFontColor);
		parcel.writeLong(mTime);
	}

	/**
	 * Android calls createFromParcel to rebuild an item from parcel data, and newArray to size
	 * typed arrays.
	 */
	public static final Creator<ClubLightInfoItem> CREATOR = new Creator<ClubLightInfoItem>() {
		@Override
		public ClubLightInfoItem createFromParcel(Parcel in) {
			return new ClubLightInfoItem(in);
		}

		@Override
		public ClubLightInfoItem[] newArray(int size) {
			return new ClubLightInfoItem[size];
		}
	};
}
