/*
 * A named tag group whose UserTagInfo entries come from the rlist key.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalTagItem {
    @SerializedName("tagtypename") public String mTagTypeName;
    @SerializedName("rlist") public List<UserTagInfo> mTagItems;
}
