/*
 * Invoice details mapped by Gson from the keys type, comment and content into public String
 * fields.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

//发票信息

public class OrderDetailInvoiceInfo {

	@SerializedName("type") public String mType;
    @SerializedName("comment") public String mComment;
    @SerializedName("content") public String mContent;

}
