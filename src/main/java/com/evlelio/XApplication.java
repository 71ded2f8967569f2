/*
 * Starts the app process: it installs MultiDex, sets up the image loader, loads config and device
 * identifiers into HttpBaseInfo, and restores the saved login from shared preferences. In the main
 * process only, it initializes RongIM and, for a restored login, connects with the stored token or
 * fetches a new one through netRequest. netRequest and connection share the static count, so token
 * fetches and bad-token reconnects together stop once three failures have built up. Static fields
 * hold the login, the running-activity flag and the instance, so other classes can read them
 * without a Context.
 */
package com.evlelio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.evlelio.concert.HttpBaseInfo;
import com.evlelio.concert.TalkContext;
import com.evlelio.concert.bean.ConfigInfo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.RongIMTokenVo;
import com.evlelio.concert.newhttp.HttpUtils;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilitylib.BaseApplication;
import com.evlelio.utilstools.ChannelUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class XApplication extends BaseApplication {

	/**
	 * Set in onCreate, so getXApplicationInstance returns null until the framework has called
	 * onCreate.
	 */
	private static XApplication gInstance;
	public static final String ROWS = "10";
	/**
	 * Failure counter shared by netRequest and connection. Only setCount resets it, so after three
	 * failures no automatic retry happens until it is set back below 3.
	 */
	private static int count  = 0;
	/**
	 * Written only by myListener, so it stays 0 until RongIM reports a first unread count.
	 */
	private int mUnReadIMCount;
	public static boolean mMiguLogined = false;

	private static boolean mRunActivity = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// be loaded by anything onCreate touches.
		MultiDex.install(this);
	}

	public static XApplication getXApplicationInstance() {
		return gInstance;
	}

	public static void setCount(int i) {
		count = i;

	}

	/**
	 * Volatile, so a login set on one thread is seen by readers on another without locking.
	 */
	private static volatile LoginVo sLoginVo;
	public static LoginVo getLoginVo(){
		LoginVo lv = null;
		// Locks on whichever LoginVo is current. When none is set, the method returns null without
		// taking any lock.
		if(sLoginVo!=null) {
			synchronized (sLoginVo) {
				lv = sLoginVo;
			}
		}
		return lv;
	}
	/**
	 * Replaces the stored login; null clears it. With isBindAlias and a non-null lv, the push
	 * alias is the MD5 of mUid followed by mMobileNo: uid "12" and mobile "138" hash the string
	 * "12138". The boolean bindAlias returns is not acted on.
	 */
	public static void setLoginVo(LoginVo lv,boolean isBindAlias){
		if(sLoginVo!=null) {
			synchronized (sLoginVo) {
				sLoginVo = lv;
                if (lv != null&&isBindAlias) {
                    String uid = lv.mUid + lv.mMobileNo;
                    uid = HttpUtils.Md5(uid);
                    Log.d("UI", "&&&&&&&&&&&&&&&&push nickname:" + uid);
                    if (PushManager.getInstance().bindAlias(getInstance(), uid))
                        ;
                }
			}
		}else{
            // There is no previous login object to lock on, so the reference is swapped directly.
            sLoginVo = lv;
            if (lv != null&&isBindAlias) {
                String uid = lv.mUid + lv.mMobileNo;
                uid = HttpUtils.Md5(uid);
                Log.d("UI", "&&&&&&&&&&&&&&&&push nickname:" + uid);
                if (PushManager.getInstance().bindAlias(getInstance(), uid)) ;
            }
        }
	}
	
	/**
	 * Registered in onCreate for PRIVATE conversations only, so unread counts from other
	 * conversation types never reach mUnReadIMCount.
	 */
	private RongIM.OnReceiveUnreadCountChangedListener myListener = new RongIM.OnReceiveUnreadCountChangedListener() {
		
		@Override
		public void onMessageIncreased(int count) {
			mUnReadIMCount = count;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		gInstance = this;
		// Must run before any ImageLoader use, including BackgroudHandler's prefetch.
		initImageLoader(getApplicationContext());
		// Runs after initImageLoader, so it turns off the image library logging that
		// writeDebugLogs switched on.
		L.writeLogs(false);
		initConfig();
		String login = AppSharedPreference.getStringValue("login");
		String rongToken = AppSharedPreference.getStringValue("rongtoken");
		if (!TextUtils.isEmpty(login)) {
			// Restores the login saved as JSON under "login".
			sLoginVo = new Gson().fromJson(login, LoginVo.class);
			// An entry with an empty token or uid is discarded, so the user starts logged out.
			if (TextUtils.isEmpty(sLoginVo.mToken) || TextUtils.isEmpty(sLoginVo.mUid))
				sLoginVo = null;
		}
		/**
		 * 融云初始化
		 */
		String packageName = getApplicationInfo().packageName;
		// Application.onCreate runs in every process of the app. Only the main process, whose name
		// equals the package name, sets up RongIM, and a null name (pid not found) also skips it.
		String Process = getCurProcessName(getApplicationContext());
		if (packageName.equals(Process)) {
			Log.e("XAPP","+++++++++++++++++++");
			// init must come before the connect and listener registration below.
			RongIM.init(this);

			TalkContext.init();
			//只有用户登录过才请求token
			if(sLoginVo != null){
				// A cached token is tried first; if the server rejects it, connection falls back
				// to netRequest.
				if (rongToken != null) {
					connection(rongToken);
				} else {
					netRequest();
				}
			}
			RongIM.getInstance().setOnReceiveUnreadCountChangedListener(myListener, Conversation.ConversationType.PRIVATE);
		}
        try {
            System.loadLibrary("mg20pbase");
        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}

	/**
	 * Fetches a RongIM token asynchronously. mRet 1 means success: the token is saved under
	 * "rongtoken" before connecting, so the next start can skip this request. Any other mRet, or a
	 * network error, counts one failure and reissues the request while count is below 3. Starting
	 * from 0, that allows at most three attempts.
	 */
	public static void netRequest() {
		ActionApiController.getRongIMToken(new Response.Listener<RongIMTokenVo>() {

			@Override
			public void onResponse(RongIMTokenVo response) {
				if(response.mRet==1){
					String token = response.getToken();
					AppSharedPreference.setStringValue("rongtoken", token);
					connection(token);	
				}else{
					count += 1;
					if(count<3){
						netRequest();
					}
				
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				count += 1;
				if(count<3){
					netRequest();
				}
			
			}
		}, RongIMTokenVo.class);

	}

	/**
	 * Connects RongIM with the given token. A rejected token triggers a new fetch through
	 * netRequest and uses up the same retry budget. onSuccess only logs the user id and onError
	 * does nothing, so no other failure is retried.
	 */
	private static void connection(String data) {
		RongIM.connect(data, new RongIMClient.ConnectCallback() {
	          
            @Override  
            public void onTokenIncorrect() {  
            	count += 1;
				if(count<3){
					netRequest();
				}
            
            }  
            @Override  
            public void onSuccess(String userId) {  
          
            	Log.e("uid",userId );
            
            }  
            @Override  
            public void onError(RongIMClient.ErrorCode errorCode) {  
            
            }  
      
        }); 
		
	}

	/**
	 * Reads config.json from assets, then fills HttpBaseInfo's channel and version. If the asset
	 * cannot be opened or read, the IOException skips both assignments, but getDeviceId_2 still
	 * runs after the finally block.
	 */
	private void initConfig() {
		AssetManager asset = getAssets();
		InputStream is = null;
		try {
			is = asset.open("config.json");

			// 获取文件的字节数
			int lenght = is.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			is.read(buffer);

			String jsonContent = EncodingUtils.getString(buffer, "utf-8");
			ConfigInfo configInfo = new Gson().fromJson(jsonContent,
					ConfigInfo.class);

			HttpBaseInfo.B_CH = ChannelUtils.getChannel(this);

			try {
				PackageManager packageManager = getPackageManager();
				PackageInfo packageInfo;
				packageInfo = packageManager.getPackageInfo(
						getInstance().getPackageName(), 0);
				// If the package is not found, the error is logged and APP_VERSION keeps its
				// previous value.
				HttpBaseInfo.APP_VERSION = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}

		getDeviceId_2();
	}

	/**
	 * 获取设备id和imsi，取不到时为空串
	 */
	private void getDeviceId_2() {
		// Needs the READ_PHONE_STATE permission; without it the TelephonyManager calls throw
		// SecurityException.
		String imei, imsi;
		TelephonyManager mTelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		imei = mTelephonyMgr.getDeviceId();
		// 为空的处理
		if (imei == null) {
			imei = "";
		}
		HttpBaseInfo.DID = imei;
		imsi = mTelephonyMgr.getSubscriberId();
		// 为空的处理
		if (imsi == null) {
			imsi = "";
		}
		HttpBaseInfo.IMSI = imsi;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY - 2 is 5 - 2 = 3, so loader threads run below normal priority.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps one decoded size per image URI in memory instead of one per requested size.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes. File names are the MD5 of the image URI.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO: the most recently queued image loads first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
	
	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 * @return 进程名
	 */
	public static String getCurProcessName(Context context) {
		// Matches this process's pid against the running app processes and returns null if none
		// matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static void setRunActivity(boolean mRunActivity) {
		XApplication.mRunActivity = mRunActivity;
	}
	
	public static boolean getRunActivity(){
		return mRunActivity;
	}
	
	public int getUnReadIMCount(){
		return mUnReadIMCount;
	}

}
