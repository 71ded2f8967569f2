/*
 * Contract for starting a platform login from a given Context.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Context;

public interface ILogin {
	public void login(Context context);
}
