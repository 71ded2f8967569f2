package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A singer the user likes. The chosen singers are sent back as a JSON array of this class, so
 * the keys are the ones the server gives.
 */
public class ActorTagInfo implements Parcelable {
    // "actorid": 1,// 歌手id
    // "name": "top55"
    @SerializedName("actorid")
    private String actorid;
    @SerializedName("name")
    private String name;

    public ActorTagInfo() {
    }

    protected ActorTagInfo(Parcel in) {
        actorid = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actorid);
        dest.writeString(name);
    }

    public static final Creator<ActorTagInfo> CREATOR = new Creator<ActorTagInfo>() {
        @Override
        public ActorTagInfo createFromParcel(Parcel in) {
            return new ActorTagInfo(in);
        }

        @Override
        public ActorTagInfo[] newArray(int size) {
            return new ActorTagInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Two entries are the same singer when their ids match; without ids, when their names match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ActorTagInfo)) {
            return false;
        }
        ActorTagInfo other = (ActorTagInfo) object;
        if (actorid != null || other.actorid != null) {
            return TextUtils.equals(actorid, other.actorid);
        }
        return TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        if (actorid != null) {
            return actorid.hashCode();
        }
        return name == null ? 0 : name.hashCode();
    }
}
