package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One session (场次) of the concert detail's pslist. emdelivery and selftake are separate 0/1
 * flags, so a session may allow both express delivery and pickup.
 */
public class ConcertDetailTimesItemInfo implements Parcelable {
    @SerializedName("psid")
    public String mID;// 场次id
    @SerializedName("ptitle")
    public String mTitle;// 场次标题
    @SerializedName("emdelivery")
    public int mIsExpress;// 是否快递:1支持快递 0不支持
    @SerializedName("selftake")
    public int mIsSelfTake;// 是否支持自取:1支持自取 0不支持

    public ConcertDetailTimesItemInfo() {
    }

    protected ConcertDetailTimesItemInfo(Parcel in) {
        mID = in.readString();
        mTitle = in.readString();
        mIsExpress = in.readInt();
        mIsSelfTake = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mID);
        dest.writeString(mTitle);
        dest.writeInt(mIsExpress);
        dest.writeInt(mIsSelfTake);
    }

    public static final Creator<ConcertDetailTimesItemInfo> CREATOR = new Creator<ConcertDetailTimesItemInfo>() {
        @Override
        public ConcertDetailTimesItemInfo createFromParcel(Parcel in) {
            return new ConcertDetailTimesItemInfo(in);
        }

        @Override
        public ConcertDetailTimesItemInfo[] newArray(int size) {
            return new ConcertDetailTimesItemInfo[size];
        }
    };
}
