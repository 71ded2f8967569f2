/*
 * Carries a user id and a token, mapped by Gson from "uid" and "token".
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class JsUserInfo {

    @SerializedName("uid")
    public String uid;
    @SerializedName("token")
    public String token;

}
