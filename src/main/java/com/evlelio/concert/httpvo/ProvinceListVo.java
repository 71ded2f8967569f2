/*
 * Response carrying the plist array of ProvicneItem entries. It extends BaseVo directly rather
 * than PageVo, so it has no page counts.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ProvicneItem;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

/**
 * 地域地址，或者城市对象
 */
public class ProvinceListVo extends BaseVo{
	@SerializedName("plist")
	private List<ProvicneItem> provinceList;

	public  void setProvinceList(List<ProvicneItem> proviceList) {
		this.provinceList = proviceList;
	}



	public List<ProvicneItem> getProvinceList() {
		return provinceList;
	}
}
