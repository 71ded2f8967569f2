package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// {
//    "ret":1,
//    "tip":"",
//    "rid":"1",
//    "dfee":"10"
// }

/**
 * Reply of receive_address.php: the id of the saved address and its delivery fee.
 */
public class AddressAddVo extends BaseVo {
    @SerializedName("rid")
    private String rid;
    @SerializedName("dfee")
    private String dfee;

    public String getRid() {
        return rid;
    }

    public String getDfee() {
        return dfee;
    }

}
