package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The person who picks the tickets up at the venue (现场取票): name, phone and ID card number.
 * mIsChecked is true once the name and ID card passed the online check.
 */
public class TokenByOneselfBean implements Parcelable {
    public String mName;
    public String mTel;
    public String mIdCrad;
    public boolean mIsChecked;

    public TokenByOneselfBean() {
    }

    protected TokenByOneselfBean(Parcel in) {
        mName = in.readString();
        mTel = in.readString();
        mIdCrad = in.readString();
        mIsChecked = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mTel);
        dest.writeString(mIdCrad);
        dest.writeInt(mIsChecked ? 1 : 0);
    }

    public static final Creator<TokenByOneselfBean> CREATOR = new Creator<TokenByOneselfBean>() {
        @Override
        public TokenByOneselfBean createFromParcel(Parcel in) {
            return new TokenByOneselfBean(in);
        }

        @Override
        public TokenByOneselfBean[] newArray(int size) {
            return new TokenByOneselfBean[size];
        }
    };
}
