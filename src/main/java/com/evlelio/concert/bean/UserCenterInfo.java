/*
 * Groups the user's record counts, profile and bought concerts for one user centre view.
 */
package com.evlelio.concert.bean;

import com.evlelio.concert.httpvo.BuyConcertListVo;
import com.evlelio.concert.httpvo.UserInfoVo;

public class UserCenterInfo {
	public UserRecordInfo mUserRecordInfo;
    public UserInfoVo mUserInfo;
	public BuyConcertListVo mMineConcert;
}
