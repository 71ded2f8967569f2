package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One seat of an area's seat map. mX and mY are the row and column in the map (the server
 * counts from 1, the seat screen shifts them to 0-based); mRNum and mCNum are the printed row
 * and seat numbers. mStatus: 1 free, 2 to 5 not available, 10 chosen on this device.
 * Two seats are equal when they are at the same place in the map (mX, mY), whatever else they
 * hold.
 */
public class SeatTicketItemInfo implements Parcelable {
    @SerializedName("x")
    public int mX;
    @SerializedName("y")
    public int mY;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("rnum")
    public int mRNum;// 排
    @SerializedName("cnum")
    public int mCNum;// 座
    @SerializedName("price")
    public float mPrice;
    @SerializedName("tid")
    public int mTId;// 票id
    @SerializedName("ttypeid")
    public int mTTypeId;// 票价id
    /**
     * Area name or code, set on the device.
     */
    public String mRegion;

    public SeatTicketItemInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected SeatTicketItemInfo(Parcel in) {
        mX = in.readInt();
        mY = in.readInt();
        mStatus = in.readInt();
        mRNum = in.readInt();
        mCNum = in.readInt();
        mPrice = in.readFloat();
        mTId = in.readInt();
        mTTypeId = in.readInt();
        mRegion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mX);
        dest.writeInt(mY);
        dest.writeInt(mStatus);
        dest.writeInt(mRNum);
        dest.writeInt(mCNum);
        dest.writeFloat(mPrice);
        dest.writeInt(mTId);
        dest.writeInt(mTTypeId);
        dest.writeString(mRegion);
    }

    public static final Creator<SeatTicketItemInfo> CREATOR = new Creator<SeatTicketItemInfo>() {
        @Override
        public SeatTicketItemInfo createFromParcel(Parcel in) {
            return new SeatTicketItemInfo(in);
        }

        @Override
        public SeatTicketItemInfo[] newArray(int size) {
            return new SeatTicketItemInfo[size];
        }
    };

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SeatTicketItemInfo)) {
            return false;
        }
        SeatTicketItemInfo other = (SeatTicketItemInfo) object;
        return mX == other.mX && mY == other.mY;
    }

    @Override
    public int hashCode() {
        return 31 * mX + mY;
    }
}
