package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConcertDetailUserListInfo {

	/**
	 * isconcern :
	 * 1是关注过0不是 uid : -1明称“迷团用户”，点击跳1级页面，未关注的人永远不跳转
	 * 2级页面，。注：滚动展示头像，最多展示10个 ccount : 关注人数{“关注0人” ，“关注1人” 。。。}
	 */

	/*
	 * "concernlist": {"isconcern": "0,1是关注过0不是", "ccount": "显示关注人数，关注0人显示迷团用户",
	 * "cuserlist": "此处为用户列表demo开始" }, 结构参照fcusershowallItem2
	 */

	@SerializedName("isconcern")
	public int mIsConcern;

	@SerializedName("ccount")
	public int mCount;

	/**
	 * The notes cap scrolling at 10 heads; the list holds however many the server sends.
	 */
	@SerializedName("cuserlist")
	public List<ConcertDetailUserItemInfo> mUserList;

}
