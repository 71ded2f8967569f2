/*
 * Maps a share type to its IShare: 0 and 1 go to WeixinShare unchanged, 2 and 3 go to QQShare, 4
 * gives SinaShare, and any other value gives null.
 */
package com.evlelio.concert.shareorlogin;

import android.util.Log;

public class FactoryShare {

	public static IShare createShareObject(int nType) {

		IShare instance = null;
		Log.d("ShareUI", "share--type:" + nType);
		switch (nType) {
		case 0:
		case 1:
			instance = new WeixinShare(nType);
			break;
		case 2:
		case 3:
			// Subtracting 2 turns type 3 into QQ platform 1, which QQEntryActivity shares to
			// friends, and type 2 into 0, which it shares to Qzone.
			instance = new QQShare(nType - 2);
			break;
		case 4:
			instance = new SinaShare();
			break;
		default:
			break;
		}
		return instance;
	}
}
