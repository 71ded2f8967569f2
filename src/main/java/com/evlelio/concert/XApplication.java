/*
 * Sets up process-wide services when the app starts. It installs multidex, configures the image
 * loader, reads the bundled config and app and device info into AppInfo, and restores the
 * logged-in user from stored JSON. Only in the main process does it initialize the RongIM chat
 * SDK, reconnect or fetch user info, and register an unread-count listener for private
 * conversations. The current user is a static volatile field shared through getUser and setUser,
 * and setUser can also bind a push alias.
 */
package com.evlelio.concert;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.b.c;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evlelio.concert.bean.AppConfig;
import com.evlelio.concert.util.PushAliasUtil;
import com.evlelio.concert.net.ApiRequest;
import com.evlelio.concert.store.PrefsStore;
import com.evlelio.concert.httpvo.UserInfo;
import com.evlelio.concert.httpvo.UserInfoResponse;
import com.evlelio.utilitylib.BaseApplication;
import com.evlelio.utilstools.ChannelUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class XApplication extends BaseApplication {
	private static XApplication instance;

	int count;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before onCreate loads any class that may live in a
		// secondary dex.
		android.support.multidex.MultiDex.install(this);
	}

	public static XApplication getInstance() {
		return instance;
	}

	private static boolean ready;
	static int state = 0;


	public static void setState(int state) {
		XApplication.state = state;
	}

	public static void setReady(boolean ready) {
		XApplication.ready = ready;
	}
	public static boolean isReady() {
		return ready;
	}

	private static volatile UserInfo user = null;

	public static UserInfo getUser() {
		if (user != null) {
			synchronized (user) {
				return user;
			}
		} else {
			return null;
		}
	}

	public int getCount() {
		return count;
	}

	/**
	 * Both branches store the new user; only a non-null user with bBingPush true gets a push
	 * alias. The alias is userId followed by userName, passed through PushAliasUtil.encode, so
	 * userId "12" and userName "ann" give "12ann" before encoding.
	 */
	public static void setUser(UserInfo userInfo, boolean bBingPush) {
		if (user != null) {
			synchronized (user) {
				user = userInfo;
					if (userInfo != null && bBingPush) {
						String nick = userInfo.userId + userInfo.userName;
						nick = PushAliasUtil.encode(nick);
						Log.d("UI", "&&&&&&&&&&&&&&&&push nickname:" + nick);
						if (PushManager.getInstance().bindAlias(
								getAppContext(), nick)) {
						}
					}
			}
		} else {
			user = userInfo;
			if (userInfo != null && bBingPush) {
				String nick = userInfo.userId + userInfo.userName;
				nick = PushAliasUtil.encode(nick);
				Log.d("UI", "&&&&&&&&&&&&&&&&push nickname:" + nick);
				if (PushManager.getInstance().bindAlias(
						getAppContext(), nick)) {
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance already works for code called later in this method.
		instance = this;
		initImageLoader(getApplicationContext());
		c.b(false);
		loadConfig();

		String userInfoString = PrefsStore.getString("login");
		String rongToken = PrefsStore.getString("rongtoken");
		if (!TextUtils.isEmpty(userInfoString)) {
			user = new Gson().fromJson(userInfoString, UserInfo.class);
			// A stored user lacking a token or userId is dropped, so getUser returns null and no
			// chat connection is attempted below.
			if (TextUtils.isEmpty(user.token) || TextUtils.isEmpty(user.userId)) {
				user = null;
			}
		}

		// Every process of the app runs onCreate, but only the one named after the package sets up
		// chat; if getProcessName finds no match it returns null and equals yields false.
		boolean isMainProcess = (getApplicationInfo().packageName)
			.equals(getProcessName(XApplication.this
					.getApplicationContext()));
		if(isMainProcess) {
			Log.e("XAPP","+++++++++++++++++++");
			RongIM.init(this);
			ChatManager.init();
			if (user != null) {
				if (rongToken != null) {  //本地有rongyun token值，说明用户曾经登录过并连接过rongyun，再次连接
					connectRong(rongToken);
				} else {    //本地没有rongyun token值，说明用户未曾连接过rongyun
					loadUserInfo();
				}
			}
			RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
					unreadListener, Conversation.ConversationType.PRIVATE);

		}
	}
	/**
	 * Field initializers run before onCreate, so this listener already exists when it is
	 * registered above.
	 */
	private RongIM.OnReceiveUnreadCountChangedListener unreadListener = new UnreadCountListener(this);
	/**
	 * Static so other code can refresh the user; the listener classes passed here handle the
	 * response and any error.
	 */
	public static void loadUserInfo() {
		ApiRequest.requestUserInfo(new UserInfoSuccessListener(),
				new UserInfoErrorListener(), UserInfoResponse.class);
	}

	private static void connectRong(String token) {
		RongIM.connect(token, new RongConnectCallback());
	}

	/**
	 * 载入配置文件
	 */
	private void loadConfig() {
		InputStream file = null;
		try {
			file = getAssets().open("config.json");
			// The whole asset is read into one buffer sized by available() and decoded as UTF-8.
			int length = file.available();

			byte[] tmpbuf = new byte[length];
			file.read(tmpbuf);
			String json = EncodingUtils.getString(tmpbuf, "utf-8");
			Gson gson = new Gson();
			AppConfig appConfig = gson.fromJson(json, AppConfig.class);
			AppInfo.channel = ChannelUtil.getChannel(this);
			// If the package lookup fails, versionName keeps its previous value and the remaining
			// steps still run.
			try {
				AppInfo.versionName = getPackageManager().getPackageInfo(
						getAppContext().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Called outside the try block, so device IDs are loaded even when config.json cannot be
		// opened or read.
		loadDeviceIds();

	}

	/**
	 * 系统初始化数据加载
	 */
	private void loadDeviceIds() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String tmpStr = telephonyManager.getDeviceId();
		// Null IDs become empty strings, so readers of AppInfo do not have to check for null.
		AppInfo.deviceId = tmpStr == null ? "" : tmpStr;
		tmpStr = telephonyManager.getSubscriberId();
		AppInfo.subscriberId = tmpStr == null ? "" : tmpStr;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.a(3);
		config.a();
		config.a(new com.nostra13.universalimageloader.a.a.b.c());
		config.b(50 * 1024 * 1024);
		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.b();

		// Initialize ImageLoader with configuration.
		ImageLoader.a().init(config.c());
	}

	/**
	 * Matches this process's pid against the running app processes and returns that entry's name,
	 * or null when none matches.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	
	/**
	 * onTerminate and onLowMemory only delegate to the base class.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
