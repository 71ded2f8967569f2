/*
 * Collects what a share screen needs, set field by field through the setters or, for the subject
 * type, directly. The Parcel constructor and writeToParcel carry five strings and two ints in one
 * fixed order, so the share content can be passed to the share screen and returned with the picked
 * platform.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share screen shares: title, text, picture (an http address or a local path), the link
 * to open, and the share type (5 shares the picture itself). mSubjectType names the shared
 * subject for the statistics; mSharePlatForm is the platform picked on the share screen.
 */
public class ShareContentInfo implements Parcelable {
    private String mTitle;
    private String mTextContent;
    private String mIconurl;
    private String mMulMediaUrl;
    /**
     * Holds 0 until setShareType is called; 5 means the picture itself is shared rather than a
     * link.
     */
    private int mShareType;
    /**
     * Holds 0 until the share screen stores the picked platform through setSharePlatForm.
     */
    private int mSharePlatForm;
    /**
     * Public with no setter, so callers assign it directly; it is parcelled last with the other
     * fields.
     */
    public String mSubjectType;

    /**
     * A new instance has null strings and both ints at 0.
     */
    public ShareContentInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ShareContentInfo(Parcel in) {
        mTitle = in.readString();
        mTextContent = in.readString();
        mIconurl = in.readString();
        mMulMediaUrl = in.readString();
        // The two ints sit between the strings here and in writeToParcel; both sides must keep
        // this order.
        mShareType = in.readInt();
        mSharePlatForm = in.readInt();
        mSubjectType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mTextContent);
        dest.writeString(mIconurl);
        dest.writeString(mMulMediaUrl);
        dest.writeInt(mShareType);
        dest.writeInt(mSharePlatForm);
        dest.writeString(mSubjectType);
    }

    public static final Creator<ShareContentInfo> CREATOR = new Creator<ShareContentInfo>() {
        @Override
        public ShareContentInfo createFromParcel(Parcel in) {
            return new ShareContentInfo(in);
        }

        @Override
        public ShareContentInfo[] newArray(int size) {
            return new ShareContentInfo[size];
        }
    };

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
    }

    public String getTextContent() {
        return mTextContent;
    }

    public void setIconurl(String iconurl) {
        mIconurl = iconurl;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public void setMulMediaUrl(String mulMediaUrl) {
        mMulMediaUrl = mulMediaUrl;
    }

    public String getMulMediaUrl() {
        return mMulMediaUrl;
    }

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setSharePlatForm(int sharePlatForm) {
        mSharePlatForm = sharePlatForm;
    }

    public int getSharePlatForm() {
        return mSharePlatForm;
    }
}
