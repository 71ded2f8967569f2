/*
 * Starts SinaEntryActivity with type "share" and the ShareInfo as the "data" parcelable, which
 * onCreate reads back to begin sharing.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;
import android.content.Intent;

class SinaShare implements IShare{

	@Override
	public void Share(Context context , ShareInfo data) {
		Intent intent = new Intent(context, SinaEntryActivity.class);
		intent.putExtra("type", "share");
		intent.putExtra("data",data);
		context.startActivity(intent);
	}

}
