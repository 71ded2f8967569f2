/*
 * Starts WXEntryActivity with type "login", looking up its class by name at runtime; if the class
 * is not found, the error is printed and nothing starts.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

class WeixinLogin implements ILogin{

	@Override
	public void login(Context context) {
		try {
			Intent intent = new Intent(context, Class.forName("com.evlelio.wxapi.WXEntryActivity"));
			intent.putExtra("type", "login");  
			context.startActivity(intent); 
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
