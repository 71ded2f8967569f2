package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// {
//    "ret":1,
//    "tip":"",
//    "isupdate":1,
//    "fileurl":"http://xxx/sensitive_words.txt"
// }

/**
 * Address of a file to download; whether it changed comes from BaseVo's update flag.
 */
public class FileVo extends BaseVo {
    @SerializedName("fileurl")
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
