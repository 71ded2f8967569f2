/*
 * Holds one banner or push target as Gson fills it from the server keys, with public fields read
 * directly by callers. It can be passed between components as a Parcel, and toString lists every
 * field for logging.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One banner or push target. mType says what mContent holds: a concert id for "playid", a page
 * address for "topicid" and "url"; mPid is the topic id.
 */
public class AdvBeanInfo implements Parcelable {

    /**
     * Compared as text by whoever reads it; the class itself does not check the type, so an
     * unknown or null type is kept as given.
     */
    @SerializedName("type")
    public String mType;
    @SerializedName("info")
    public String mContent;
    @SerializedName("pid")
    public String mPid;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("intro")
    public String mIntro;
    @SerializedName("imgurl")
    public String mImgUrl;

    /**
     * Gson uses this no-argument constructor; all six fields start null.
     */
    public AdvBeanInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected AdvBeanInfo(Parcel in) {
        mType = in.readString();
        mContent = in.readString();
        mPid = in.readString();
        mTitle = in.readString();
        mIntro = in.readString();
        mImgUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Six strings in field order; null strings survive the round trip, so absent server values
     * stay null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mContent);
        dest.writeString(mPid);
        dest.writeString(mTitle);
        dest.writeString(mIntro);
        dest.writeString(mImgUrl);
    }

    public static final Creator<AdvBeanInfo> CREATOR = new Creator<AdvBeanInfo>() {
        @Override
        public AdvBeanInfo createFromParcel(Parcel in) {
            return new AdvBeanInfo(in);
        }

        @Override
        public AdvBeanInfo[] newArray(int size) {
            return new AdvBeanInfo[size];
        }
    };

    /**
     * Null fields print as "null", so the output also shows which keys the server left out.
     */
    @Override
    public String toString() {
        return "AdvBeanInfo{type=" + mType + ", content=" + mContent + ", pid=" + mPid
                + ", title=" + mTitle + ", intro=" + mIntro + ", imgUrl=" + mImgUrl + "}";
    }
}
