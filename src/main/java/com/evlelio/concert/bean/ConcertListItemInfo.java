/*
 * Gson fills one home-list concert from the server keys; callers read the public fields directly.
 * It can be passed between screens as a Parcel, carrying six strings and then the status int in
 * one fixed order.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One concert of the home list. mStatus is the sell phase 1 to 9; mIsTour is "1" for a tour.
 */
public class ConcertListItemInfo implements Parcelable {
    @SerializedName("pid")
    public String mId;
    @SerializedName("pname")
    public String mName;
    @SerializedName("imgurl")
    public String mImgUrl;
    @SerializedName("pdate")
    public String mDate;
    @SerializedName("city")
    public String mCity;
    @SerializedName("isplaytour")
    public String mIsTour;
    /**
     * Parsed as a number; if the key is missing it stays 0, which is outside the 1 to 9 range.
     */
    @SerializedName("status")
    public int mStatus;

    public ConcertListItemInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ConcertListItemInfo(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mImgUrl = in.readString();
        mDate = in.readString();
        mCity = in.readString();
        mIsTour = in.readString();
        // The int comes last, after the six strings, exactly as writeToParcel writes it; changing
        // either order alone breaks every parcelled item.
        mStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mImgUrl);
        dest.writeString(mDate);
        dest.writeString(mCity);
        dest.writeString(mIsTour);
        dest.writeInt(mStatus);
    }

    public static final Creator<ConcertListItemInfo> CREATOR = new Creator<ConcertListItemInfo>() {
        @Override
        public ConcertListItemInfo createFromParcel(Parcel in) {
            return new ConcertListItemInfo(in);
        }

        @Override
        public ConcertListItemInfo[] newArray(int size) {
            return new ConcertListItemInfo[size];
        }
    };
}
