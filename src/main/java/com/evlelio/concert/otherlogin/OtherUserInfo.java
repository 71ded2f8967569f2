package com.evlelio.concert.otherlogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user signed in through QQ, Weibo or WeChat. mPlatform is "qq", "sinaweibo" or "mmesg";
 * mUid is that platform's user id. mStep 3 means the account still has to be bound to a phone.
 * mExpiresIn is seconds for QQ and WeChat, an absolute time in ms for Weibo.
 */
public class OtherUserInfo implements Parcelable {
    private String mPlatform;
    private String mUid;
    private String mNickname;
    private String mHeadimgurl;
    private String mAccessToken;
    private String mRefreshToken;
    private long mExpiresIn;
    private int mStep;

    public OtherUserInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected OtherUserInfo(Parcel in) {
        mPlatform = in.readString();
        mUid = in.readString();
        mNickname = in.readString();
        mHeadimgurl = in.readString();
        mAccessToken = in.readString();
        mRefreshToken = in.readString();
        mExpiresIn = in.readLong();
        mStep = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlatform);
        dest.writeString(mUid);
        dest.writeString(mNickname);
        dest.writeString(mHeadimgurl);
        dest.writeString(mAccessToken);
        dest.writeString(mRefreshToken);
        dest.writeLong(mExpiresIn);
        dest.writeInt(mStep);
    }

    public static final Creator<OtherUserInfo> CREATOR = new Creator<OtherUserInfo>() {
        @Override
        public OtherUserInfo createFromParcel(Parcel in) {
            return new OtherUserInfo(in);
        }

        @Override
        public OtherUserInfo[] newArray(int size) {
            return new OtherUserInfo[size];
        }
    };

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setHeadimgurl(String headimgurl) {
        mHeadimgurl = headimgurl;
    }

    public String getHeadimgurl() {
        return mHeadimgurl;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setExpiresIn(long expiresIn) {
        mExpiresIn = expiresIn;
    }

    public void setmStep(int step) {
        mStep = step;
    }

    public int getmStep() {
        return mStep;
    }

    /**
     * Leaves the tokens out, since this text goes to the log.
     */
    @Override
    public String toString() {
        return "OtherUserInfo{platform=" + mPlatform + ", uid=" + mUid + ", nickname=" + mNickname
                + ", headimgurl=" + mHeadimgurl + ", expiresIn=" + mExpiresIn + ", step=" + mStep + "}";
    }
}
