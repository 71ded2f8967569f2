/*
 * Starts SinaEntryActivity with type "login", which authorizes and then posts the user profile on
 * the EventBus.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

class SinaLogin implements ILogin{

	@Override
	public void login(Context context) {
		Intent intent = new Intent(context, SinaEntryActivity.class);
		intent.putExtra("type", "login");
		context.startActivity(intent);
	}

}
