/*
 * Supplies the app id string to the inherited entry activity through initAppKey.
 */
package com.evlelio.wxapi;

import com.evlelio.concert.shareorlogin.AbsWXEntryActivity;

public class WXEntryActivity extends AbsWXEntryActivity {

	@Override
	protected String initAppKey() {
		return "YOUR_WECHAT_APP_ID";
	}

}
