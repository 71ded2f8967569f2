/*
 * Application base that stores itself in a static field on creation, can install a process-wide
 * uncaught-exception handler, and lazily supplies the AppManager used to exit. Subclasses turn the
 * handler on by overriding isUncaughtException and may pass their own through
 * setUncaughtExceptionHandler before onCreate runs; otherwise AppException is used.
 * registerNetChangeState adds an observer to NetworkStateReceiver.
 */
package com.evlelio.utilitylib;

import android.app.Application;

import com.evlelio.utilitylib.core.AppManager;
import com.evlelio.utilitylib.exception.AppException;
import com.evlelio.utilitylib.netstate.NetChangeObserver;
import com.evlelio.utilitylib.netstate.NetWorkUtil;
import com.evlelio.utilitylib.netstate.NetworkStateReceiver;
import com.evlelio.utilitylib.utils.LogUtils;

public class BaseApplication extends Application {
	
	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static BaseApplication gInstance;
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
	private AppManager mAppManager;
	private NetChangeObserver mNetChangeObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		gInstance = this;
		
		// The default of false means no handler is installed unless a subclass overrides it.
		if (isUncaughtException()) 
			Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
		
	}
	
	public static BaseApplication getInstance()  {
		return gInstance;
	}
	
	protected boolean isUncaughtException() {
		return false;
	}
	
	public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
		this.mUncaughtExceptionHandler = exceptionHandler;
	}
	
	/**
	 * Created on first call and cached, so a handler set earlier takes precedence over
	 * AppException.
	 */
	protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		if (mUncaughtExceptionHandler == null) 
			mUncaughtExceptionHandler = AppException.getInstance(this);
		
		return mUncaughtExceptionHandler;
	}
	
	public AppManager getAppManager() {	
		if (mAppManager == null) 
			mAppManager = AppManager.getAppManager();
		
		return mAppManager;
	}
	
	/**
	 * The flag is passed unchanged to AppManager.AppExit.
	 */
	public void exitApp(Boolean isBackground) {
		LogUtils.d("exit app");
		getAppManager().AppExit(this, isBackground);
	}
	
	public void registerNetChangeState() {
		// Both callbacks only delegate to NetChangeObserver's own handling.
		mNetChangeObserver = new NetChangeObserver() {

			@Override
			public void onConnect(NetWorkUtil.NetType type) {
				super.onConnect(type);
			}

			@Override
			public void onDisConnect() {
				super.onDisConnect();
			}
			
		};
		
		NetworkStateReceiver.registerObserver(mNetChangeObserver);
	}
	
	
}
