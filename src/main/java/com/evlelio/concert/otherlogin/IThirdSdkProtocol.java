/*
 * Common contract for third-party login and share adapters, covering login, sharing, session
 * restore, profile fetch and activity results.
 */
package com.evlelio.concert.otherlogin;

import android.app.Activity;
import android.content.Intent;

public interface IThirdSdkProtocol {
	void handlerResult(Intent data, Activity activity);

	void handlerResult(int requestCode, int resultCode, Intent data);

	void login();

	boolean isShare();

	boolean isLogin();

	boolean isInstallApp();

	void share(String content);

	void setLoginInfo(String openid, String token, String exipore_time);

	void getUserInfo();
}
