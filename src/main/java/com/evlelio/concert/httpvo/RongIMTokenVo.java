package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// {
//    "ret":1,
//    "tip":"",
//    "token":"xxxx"
// }

/**
 * Chat (Rong IM) connect token of the logged-in user.
 */
public class RongIMTokenVo extends BaseVo {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
