package com.evlelio.concert.shareorlogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is handed to a platform's share screen: title, text, picture (http address, or a local
 * path the share screens prefix with "file://"), link, and type (5 shares the picture itself).
 * mType is the same value as getType(); mSubjectType names the subject for the statistics.
 */
public class ShareInfo implements Parcelable {
    private String mTitle;
    private String mContent;
    private String mIcon;
    private String mMediaUrl;
    public int mType;
    public String mSubjectType;

    public ShareInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected ShareInfo(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
        mIcon = in.readString();
        mMediaUrl = in.readString();
        mType = in.readInt();
        mSubjectType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mIcon);
        dest.writeString(mMediaUrl);
        dest.writeInt(mType);
        dest.writeString(mSubjectType);
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
