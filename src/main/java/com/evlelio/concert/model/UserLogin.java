/*
 * Logs in by passing the uid, password and listener straight to UserLoginUtil.accountLogin.
 */
package com.evlelio.concert.model;

import com.evlelio.utilstools.UserLoginUtil;

public class UserLogin implements ILogin{
	@Override
	public void login(String uid, String pwd,UserLoginUtil.LoginListener listener) {
		UserLoginUtil.accountLogin(uid, pwd,listener);
	}
}
