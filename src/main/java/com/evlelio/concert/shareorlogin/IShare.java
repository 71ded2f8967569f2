/*
 * Contract for sending a ShareInfo payload to a platform from a given Context.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;

public interface IShare {
	public void Share(Context context, ShareInfo data);
}
