/*
 * Maps a login type to its ILogin: 0 gives WeixinLogin, 1 gives QQLogin, 2 gives SinaLogin, and
 * any other value gives null.
 */
package com.evlelio.concert.shareorlogin;

public class FactoryLogin {

	public static ILogin createLoginObject(int nType) {

		ILogin instance = null;
		switch (nType) {
		case 0:
			instance = new WeixinLogin();
			break;
		case 1:
			instance = new QQLogin();
			break;
		case 2:
			instance = new SinaLogin();
			break;
		default:
			break;
		}
		return instance;
	}
}
