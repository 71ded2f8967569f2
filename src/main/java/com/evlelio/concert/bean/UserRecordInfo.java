/*
 * Int counts for the user centre from JSON: unpaid orders, registrations, fans and follows, on top
 * of BaseVo.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class UserRecordInfo extends BaseVo {
    /**
     * A missing key leaves its count at 0.
     */
    @SerializedName("unpayedcount") public int mUnpayedCount;
    @SerializedName("regcount") public int mRegCount;
    @SerializedName("fcount") public int mFansCount;
    @SerializedName("ccount") public int mFollowCount;
}
