/*
 * Captures the "rid" string shown in the sample reply into a private field with an accessor pair;
 * it stays null when the key is absent.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// {
//	"code":"0",
//	"message":"正常",
//	"rid":"1"
// }

public class InvoiceAddVo extends BaseVo {
	@SerializedName("rid")
	private String rid;

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRid() {
		return rid;
	}

}
