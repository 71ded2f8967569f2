package com.evlelio.concert.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A personal tag. The selected tags are sent back as a JSON array of this class, so the keys
 * are the ones the server gives.
 */
public class UserTagInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public UserTagInfo() {
    }

    protected UserTagInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<UserTagInfo> CREATOR = new Creator<UserTagInfo>() {
        @Override
        public UserTagInfo createFromParcel(Parcel in) {
            return new UserTagInfo(in);
        }

        @Override
        public UserTagInfo[] newArray(int size) {
            return new UserTagInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Two tags are the same tag when their ids match; without ids, when their names match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UserTagInfo)) {
            return false;
        }
        UserTagInfo other = (UserTagInfo) object;
        if (id != null || other.id != null) {
            return TextUtils.equals(id, other.id);
        }
        return TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        }
        return name == null ? 0 : name.hashCode();
    }
}
