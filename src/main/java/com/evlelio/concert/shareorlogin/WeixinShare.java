/*
 * Starts WXEntryActivity, looked up by class name at runtime, with type "share", the ShareInfo as
 * "data" and this instance's platform type; a missing class is only printed.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

class WeixinShare implements IShare {
	
	/**
	 * Fixed at construction and sent as the "platform" extra, so each platform value needs its own
	 * WeixinShare instance.
	 */
	private final int mPlatformType;
	public WeixinShare(int platformType){
		mPlatformType = platformType;
	}
	

	@Override
	public void Share(Context context, ShareInfo data) {
		try {
			Intent intent = new Intent(context,
					Class.forName("com.evlelio.wxapi.WXEntryActivity"));
			intent.putExtra("type", "share");
			intent.putExtra("platform", mPlatformType);
			intent.putExtra("data", data);
			context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
