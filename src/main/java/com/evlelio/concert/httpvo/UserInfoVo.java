/*
 * Extends the login data with profile fields. Gson fills them from the JSON keys, and the object
 * travels between components as a Parcelable. The Parcel layout is positional: the constructor
 * must read exactly the fields writeToParcel writes, in the same order and with matching int,
 * string or list calls, or every later field is misread. A new field has to be added to both
 * methods in the same slot.
 */
package com.evlelio.concert.httpvo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.UserTagInfo;

import java.util.List;

/**
 * Full profile from user_login_info.php: the LoginVo fields of the same reply plus the profile
 * details. mTagist is an ArrayList both from Gson and from a Parcel.
 */
public class UserInfoVo extends LoginVo implements Parcelable {
    @SerializedName("province")
    public String mProvince;
    @SerializedName("city")
    public String mCity;
    @SerializedName("birthday")
    public String mBirthday;// yyyy-MM-dd
    @SerializedName("psign")
    public String mPsign;// 个性签名
    @SerializedName("taglist")
    public List<UserTagInfo> mTagist;
    @SerializedName("bgimgurl")
    public String mBgImgUrl;// 个人主页背景图
    @SerializedName("bgimgid")
    public String mBgImgId;
    @SerializedName("issigned")
    public int mIssigned;// 1：今天已签到 0：未签到
    @SerializedName("sdays")
    public int mSdays;// 连续签到天数
    @SerializedName("score")
    public String mScore;// 积分

    public UserInfoVo() {
    }

    /**
     * Reads in the order writeToParcel writes: ret and tip, the LoginVo fields, then this
     * class's own.
     */
    protected UserInfoVo(Parcel in) {
        // ret and tip belong to the base response class and are written first, so they are read
        // first.
        mRet = in.readInt();
        mTip = in.readString();
        // The LoginVo fields come next; mGender and mUType are ints, the rest are strings.
        mUid = in.readString();
        mToken = in.readString();
        mGender = in.readInt();
        mNickName = in.readString();
        mHeadUrl = in.readString();
        mMobileNo = in.readString();
        mUType = in.readInt();
        mProvince = in.readString();
        mCity = in.readString();
        mBirthday = in.readString();
        mPsign = in.readString();
        // createTypedArrayList rebuilds each tag with UserTagInfo.CREATOR. A null list written by
        // writeTypedList comes back as null, not empty.
        mTagist = in.createTypedArrayList(UserTagInfo.CREATOR);
        mBgImgUrl = in.readString();
        mBgImgId = in.readString();
        mIssigned = in.readInt();
        mSdays = in.readInt();
        mScore = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any inherited field not written here is lost when the object crosses a Parcel.
        dest.writeInt(mRet);
        dest.writeString(mTip);
        dest.writeString(mUid);
        dest.writeString(mToken);
        dest.writeInt(mGender);
        dest.writeString(mNickName);
        dest.writeString(mHeadUrl);
        dest.writeString(mMobileNo);
        dest.writeInt(mUType);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mBirthday);
        dest.writeString(mPsign);
        dest.writeTypedList(mTagist);
        dest.writeString(mBgImgUrl);
        dest.writeString(mBgImgId);
        dest.writeInt(mIssigned);
        dest.writeInt(mSdays);
        dest.writeString(mScore);
    }

    /**
     * Intents and Bundles use this to rebuild UserInfoVo objects from the layout above.
     */
    public static final Creator<UserInfoVo> CREATOR = new Creator<UserInfoVo>() {
        @Override
        public UserInfoVo createFromParcel(Parcel in) {
            return new UserInfoVo(in);
        }

        @Override
        public UserInfoVo[] newArray(int size) {
            return new UserInfoVo[size];
        }
    };
}
