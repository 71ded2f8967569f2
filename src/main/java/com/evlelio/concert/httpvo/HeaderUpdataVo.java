package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

//'code'   => 0, 
//'message'  => '正常', 
//'url' => '头像的url'  成功的返回

public class HeaderUpdataVo extends BaseVo{
	
	@SerializedName("url")
 public String mUrl;
	
}
