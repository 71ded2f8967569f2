package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

// 立即购买        
// [code] => 0 
// [message] => 成功 
// [ordercode] => 订单号 

public class OrderResultVo extends BaseVo{

	@SerializedName("ordercode")
 public String mOrderCode;
}
