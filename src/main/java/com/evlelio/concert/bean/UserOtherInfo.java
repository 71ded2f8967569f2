/*
 * Two count strings, cnum and rnum, that Gson can fill and that can also be passed through an
 * Android Parcel. writeToParcel writes mCNum and then mRNum, and the Parcel constructor reads them
 * back in that same order. Changing the order on either side alone would swap the two values.
 */
package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserOtherInfo implements Parcelable{
    @SerializedName("cnum")
    public String mCNum;
    @SerializedName("rnum")
    public String mRNum;

  /**
   * Reached through CREATOR; the reads must follow the order used in writeToParcel.
   */
  protected UserOtherInfo(Parcel in) {
    mCNum = in.readString();
    mRNum = in.readString();
  }

  @Override
  public int describeContents() {
    // 0 means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCNum);
    dest.writeString(mRNum);
  }

  /**
   * Android uses this factory to rebuild single objects and arrays from a Parcel.
   */
  public static final Creator<UserOtherInfo> CREATOR = new Creator<UserOtherInfo>() {
    @Override
    public UserOtherInfo createFromParcel(Parcel in) {
      return new UserOtherInfo(in);
    }

    @Override
    public UserOtherInfo[] newArray(int size) {
      return new UserOtherInfo[size];
    }
  };
}
