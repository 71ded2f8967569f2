package com.evlelio.concert.httpvo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// {
//    "ret":1,
//    "tip":"",
//    "updateflag":1,
//    "newversion":"v2.1.0",
//    "content":"更新说明",
//    "url":"http://xxx/app.apk"
// }

/**
 * Reply of the version check. updateflag: 1 an optional update, 2 a forced one, any other value
 * no update. It is not the "isupdate" cache flag of BaseVo.
 */
public class UpdataVo extends BaseVo implements Parcelable {
    @SerializedName("updateflag")
    private int updateflag;
    @SerializedName("newversion")
    private String newversion;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;

    public UpdataVo() {
    }

    /**
     * Only ret, tip and this class's own fields travel in the Parcel, in writeToParcel's order.
     */
    protected UpdataVo(Parcel in) {
        mRet = in.readInt();
        mTip = in.readString();
        updateflag = in.readInt();
        newversion = in.readString();
        content = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRet);
        dest.writeString(mTip);
        dest.writeInt(updateflag);
        dest.writeString(newversion);
        dest.writeString(content);
        dest.writeString(url);
    }

    public static final Creator<UpdataVo> CREATOR = new Creator<UpdataVo>() {
        @Override
        public UpdataVo createFromParcel(Parcel in) {
            return new UpdataVo(in);
        }

        @Override
        public UpdataVo[] newArray(int size) {
            return new UpdataVo[size];
        }
    };

    public int getUpdateflag() {
        return updateflag;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
