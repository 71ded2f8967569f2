/*
 * A payment method whose name, description and id come from JSON, while the icon resource and
 * selection flag are set in code.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class PayTypeBean{

	public int mPayIconRes;
	@SerializedName("name") public String mPayTitle;
    @SerializedName("description") public String mPaySubTitle;
    @SerializedName("id") public int mPayID;
    
    /**
     * Not mapped to any key, so a freshly parsed object starts with false.
     */
    public boolean mIsSelected;
}
